// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.core;

public interface HolderLookup<T> {
    /** Resolves the ids in saved data; the stand-in's only provider is a level's RegistryAccess. */
    interface Provider {
    }
}
