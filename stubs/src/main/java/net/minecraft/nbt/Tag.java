// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.nbt;

public interface Tag {
}
