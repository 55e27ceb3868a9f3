// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
// The stand-in world runs no AI, so the goal only holds its timer.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    /** Ticks until the next swing, one second at the start. */
    private int ticksUntilNextAttack = 20;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
    }
}
