// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
// No language files are loaded, so a translatable text reads as its key.
package net.minecraft.network.chat;

public class Component {
    private final String key;

    private Component(String key) {
        this.key = key;
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public String getString() {
        return key;
    }
}
