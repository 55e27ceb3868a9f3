// Stand-in for the host's class (NeoForge 21.1), with only the members the mod calls.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
    }

    /** The host reads the config file into the spec it finds here. */
    public ModConfigSpec getConfig(ModConfig.Type type) {
        return configs.get(type);
    }
}
