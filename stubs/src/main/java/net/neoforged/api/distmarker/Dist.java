// Stand-in for the host's class (NeoForge 21.1), with only the members the mod calls.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
