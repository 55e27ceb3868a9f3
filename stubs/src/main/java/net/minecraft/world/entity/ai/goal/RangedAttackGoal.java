// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
// The stand-in world runs no AI, so the goal only holds its timer.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
    /** Ticks until the next shot, one interval at the start. */
    private int attackTime;

    public RangedAttackGoal(RangedAttackMob mob, double speedModifier, int attackInterval, float attackRadius) {
        this.attackTime = attackInterval;
    }
}
