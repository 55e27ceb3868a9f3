// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        // The vanilla effects stand in MOB_EFFECT before any mod registers its own.
        MobEffects.bootstrap();
    }
}
