// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
// Strings and ints are kept as they are, not wrapped in tags of their own.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    /** The compound under the key, else a new empty one. */
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    public String getString(String key) {
        return tags.get(key) instanceof String value ? value : "";
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public int getInt(String key) {
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    /** Copies the other tag's entries into this one, as loading saved data does. */
    public CompoundTag merge(CompoundTag other) {
        tags.putAll(other.tags);
        return this;
    }
}
