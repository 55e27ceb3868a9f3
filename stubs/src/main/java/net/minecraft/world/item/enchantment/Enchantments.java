// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final ResourceKey<Enchantment> SHARPNESS = create("sharpness");
    public static final ResourceKey<Enchantment> FIRE_ASPECT = create("fire_aspect");
    public static final ResourceKey<Enchantment> KNOCKBACK = create("knockback");

    private static ResourceKey<Enchantment> create(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }
}
