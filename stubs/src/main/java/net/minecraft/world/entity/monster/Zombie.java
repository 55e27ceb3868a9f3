// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Zombie extends PathfinderMob implements Enemy {
    public Zombie(Level level) {
        super(EntityType.ZOMBIE, level);
    }
}
