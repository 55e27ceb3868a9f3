// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A map from id to value. */
public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        registry.entries.put(id, value);
        return value;
    }

    /** The id of a registered value, else null. */
    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> entry : entries.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The value registered under the id, else null. */
    public T get(ResourceLocation id) {
        return entries.get(id);
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        T value = entries.get(key.location());
        if (value == null) {
            throw new IllegalStateException("Missing key in " + key.registryName() + ": " + key.location());
        }
        return new Holder.Reference<>(value);
    }

    public Set<ResourceLocation> keySet() {
        return entries.keySet();
    }
}
