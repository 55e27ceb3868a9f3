// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
// Only tested for by type: no example or test spawns one.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class Pillager extends PathfinderMob implements Enemy, RangedAttackMob {
    protected Pillager(EntityType<? extends Pillager> type, Level level) {
        super(type, level);
    }
}
