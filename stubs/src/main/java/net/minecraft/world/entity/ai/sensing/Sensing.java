// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;

public class Sensing {
    /** The stand-in world has no blocks, so nothing stands in the way. */
    public boolean hasLineOfSight(Entity entity) {
        return true;
    }
}
