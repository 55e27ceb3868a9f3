/*
 * Builds six mob effects that raise one attribute each, keeps them as static constants, and files
 * them in the game's effect registry. Each constant is an AttributeModifierStatusEffect with one
 * modifier chained on, and register() maps a "buffmobs" id to each. Calling register() first loads
 * this class, so all six fields exist before any is filed. A second call would reuse the same ids,
 * which the registry rejects.
 */
package com.wellanex.buffmobs.effects;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * The six effects are built, each with one modifier, when this class loads. register() only files
 * those same instances.
 */
public class CustomStatusEffects {
    /**
     * addAttributeModifier returns the same object, so the field holds the instance with its
     * modifier attached. The first four effects add 0.01 with one operation, while armor and
     * toughness add 1.0 with another.
     */
    public static final MobEffect MOB_HEALTH_BOOST = new AttributeModifierStatusEffect(
        MobEffectCategory.BENEFICIAL, 
        0xFFAAAA,
        "mob_health_boost")
        .addAttributeModifier(Attributes.MAX_HEALTH, 
                ResourceLocation.fromNamespaceAndPath("buffmobs", "health_boost"), 
                0.01, 
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

	/**
	 * ADD_MULTIPLIED_BASE adds the amount times the attribute's base value, and effect modifiers
	 * scale the amount by amplifier plus one. For example, a base attack damage of 3 at amplifier
	 * 0 gains 3 × 0.01 = 0.03, and at amplifier 4 it gains 3 × 0.05 = 0.15.
	 */
	public static final MobEffect MOB_DAMAGE_BOOST = new AttributeModifierStatusEffect(
            MobEffectCategory.BENEFICIAL, 
            0xFFBB44,
            "mob_damage_boost")
            .addAttributeModifier(Attributes.ATTACK_DAMAGE, 
                    ResourceLocation.fromNamespaceAndPath("buffmobs", "damage_boost"), 
                    0.01, 
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

    /**
     * The hex value is the effect's RGB color, and each of the six effects uses a different one.
     * Speed follows the same percentage rule as damage, so a base of 0.25 at amplifier 0 rises to
     * 0.2525.
     */
    public static final MobEffect MOB_SPEED_BOOST = new AttributeModifierStatusEffect(
        MobEffectCategory.BENEFICIAL, 
        0x44BBFF,
        "mob_speed_boost")
        .addAttributeModifier(Attributes.MOVEMENT_SPEED, 
                ResourceLocation.fromNamespaceAndPath("buffmobs", "speed_boost"), 
                0.01, 
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

    /**
     * Because this modifier scales the base, a mob whose base attack speed is 0 gains nothing from
     * it.
     */
    public static final MobEffect MOB_ATTACK_SPEED_BOOST = new AttributeModifierStatusEffect(
        MobEffectCategory.BENEFICIAL, 
        0xFFFF44,
        "mob_attack_speed_boost")
        .addAttributeModifier(Attributes.ATTACK_SPEED, 
                ResourceLocation.fromNamespaceAndPath("buffmobs", "attack_speed_boost"), 
                0.01,
                AttributeModifier.Operation.ADD_MULTIPLIED_BASE);

    /**
     * ADD_VALUE adds a flat amount whatever the base is, so at amplifier 2 a mob gains 1.0 × 3 = 3
     * armor points even when its base armor is 0.
     */
    public static final MobEffect MOB_ARMOR_BOOST = new AttributeModifierStatusEffect(
        MobEffectCategory.BENEFICIAL, 
        0x888888,
        "mob_armor_boost")
        .addAttributeModifier(Attributes.ARMOR, 
                ResourceLocation.fromNamespaceAndPath("buffmobs", "armor_boost"), 
                1.0, 
                AttributeModifier.Operation.ADD_VALUE);

    /**
     * Toughness uses the same flat rule as armor, at one point per amplifier level plus one.
     */
    public static final MobEffect MOB_TOUGHNESS_BOOST = new AttributeModifierStatusEffect(
        MobEffectCategory.BENEFICIAL, 
        0x666666,
        "mob_toughness_boost")
        .addAttributeModifier(Attributes.ARMOR_TOUGHNESS, 
        		ResourceLocation.fromNamespaceAndPath("buffmobs", "toughness_boost"), 
                1.0, 
                AttributeModifier.Operation.ADD_VALUE);

    /**
     * Each registry path must match the key passed to that effect's constructor. For example, the
     * id "buffmobs:mob_speed_boost" pairs with the name key "effect.buffmobs.mob_speed_boost", so
     * a rename on one side only splits them.
     */
    public static void register() {
        // Registry.register returns the effect it filed, and that result is ignored here because
        // the static field already holds the same instance.
        Registry.register(BuiltInRegistries.MOB_EFFECT, 
            ResourceLocation.fromNamespaceAndPath("buffmobs", "mob_health_boost"), 
            MOB_HEALTH_BOOST);
            
        Registry.register(BuiltInRegistries.MOB_EFFECT, 
            ResourceLocation.fromNamespaceAndPath("buffmobs", "mob_damage_boost"), 
            MOB_DAMAGE_BOOST);
            
        Registry.register(BuiltInRegistries.MOB_EFFECT, 
            ResourceLocation.fromNamespaceAndPath("buffmobs", "mob_speed_boost"), 
            MOB_SPEED_BOOST);
            
        Registry.register(BuiltInRegistries.MOB_EFFECT, 
            ResourceLocation.fromNamespaceAndPath("buffmobs", "mob_attack_speed_boost"), 
            MOB_ATTACK_SPEED_BOOST);
            
        Registry.register(BuiltInRegistries.MOB_EFFECT, 
            ResourceLocation.fromNamespaceAndPath("buffmobs", "mob_armor_boost"), 
            MOB_ARMOR_BOOST);

        // Once this last call returns, all six ids resolve to the constants declared above.
        Registry.register(BuiltInRegistries.MOB_EFFECT, 
            ResourceLocation.fromNamespaceAndPath("buffmobs", "mob_toughness_boost"), 
        		MOB_TOUGHNESS_BOOST);
    }
}
