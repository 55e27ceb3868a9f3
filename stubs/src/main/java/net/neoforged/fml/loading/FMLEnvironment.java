// Stand-in for the host's class (NeoForge 21.1), with only the members the mod calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /** The side that runs; whoever plays the host sets it. */
    public static Dist dist;
}
