// Stand-in for the host's class (NeoForge 21.1), with only the members the mod calls.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
