// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageTypes {
    public static final ResourceKey<DamageType> EXPLOSION = create("explosion");
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = create("player_explosion");
    public static final ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    public static final ResourceKey<DamageType> ARROW = create("arrow");

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("damage_type")),
                ResourceLocation.withDefaultNamespace(name));
    }
}
