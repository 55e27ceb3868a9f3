// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.ResourceKey;

/**
 * A class over a given map here, whereas in Minecraft RegistryAccess is an interface.
 */
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries;

    public RegistryAccess(Map<ResourceKey<?>, Registry<?>> registries) {
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = registries.get(key);
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key.location());
        }
        return (Registry<E>) registry;
    }
}
