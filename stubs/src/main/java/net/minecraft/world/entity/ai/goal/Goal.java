// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
