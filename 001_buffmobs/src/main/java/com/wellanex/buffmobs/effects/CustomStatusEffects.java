package com.wellanex.buffmobs.effects;

import net.minecraft.class_1291;
import net.minecraft.class_1322;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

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
    public static final class_1291 MOB_HEALTH_BOOST = new AttributeModifierStatusEffect(
        class_4081.field_18271, 
        0xFFAAAA,
        "mob_health_boost")
        .addAttributeModifier(class_5134.field_23716, 
                class_2960.method_60655("buffmobs", "health_boost"), 
                0.01, 
                class_1322.class_1323.field_6330);

	public static final class_1291 MOB_DAMAGE_BOOST = new AttributeModifierStatusEffect(
            class_4081.field_18271, 
            0xFFBB44,
            "mob_damage_boost")
            .addAttributeModifier(class_5134.field_23721, 
                    class_2960.method_60655("buffmobs", "damage_boost"), 
                    0.01, 
                    class_1322.class_1323.field_6330);

    public static final class_1291 MOB_SPEED_BOOST = new AttributeModifierStatusEffect(
        class_4081.field_18271, 
        0x44BBFF,
        "mob_speed_boost")
        .addAttributeModifier(class_5134.field_23719, 
                class_2960.method_60655("buffmobs", "speed_boost"), 
                0.01, 
                class_1322.class_1323.field_6330);

    public static final class_1291 MOB_ATTACK_SPEED_BOOST = new AttributeModifierStatusEffect(
        class_4081.field_18271, 
        0xFFFF44,
        "mob_attack_speed_boost")
        .addAttributeModifier(class_5134.field_23723, 
                class_2960.method_60655("buffmobs", "attack_speed_boost"), 
                0.01,
                class_1322.class_1323.field_6330);

    public static final class_1291 MOB_ARMOR_BOOST = new AttributeModifierStatusEffect(
        class_4081.field_18271, 
        0x888888,
        "mob_armor_boost")
        .addAttributeModifier(class_5134.field_23724, 
                class_2960.method_60655("buffmobs", "armor_boost"), 
                1.0, 
                class_1322.class_1323.field_6328);

    public static final class_1291 MOB_TOUGHNESS_BOOST = new AttributeModifierStatusEffect(
        class_4081.field_18271, 
        0x666666,
        "mob_toughness_boost")
        .addAttributeModifier(class_5134.field_23725, 
        		class_2960.method_60655("buffmobs", "toughness_boost"), 
                1.0, 
                class_1322.class_1323.field_6328);

    /**
     * Each registry path must match the key passed to that effect's constructor. For example, the
     * id "buffmobs:mob_speed_boost" pairs with the name key "effect.buffmobs.mob_speed_boost", so
     * a rename on one side only splits them.
     */
    public static void register() {
        class_2378.method_10230(class_7923.field_41174, 
            class_2960.method_60655("buffmobs", "mob_health_boost"), 
            MOB_HEALTH_BOOST);
            
        class_2378.method_10230(class_7923.field_41174, 
            class_2960.method_60655("buffmobs", "mob_damage_boost"), 
            MOB_DAMAGE_BOOST);
            
        class_2378.method_10230(class_7923.field_41174, 
            class_2960.method_60655("buffmobs", "mob_speed_boost"), 
            MOB_SPEED_BOOST);
            
        class_2378.method_10230(class_7923.field_41174, 
            class_2960.method_60655("buffmobs", "mob_attack_speed_boost"), 
            MOB_ATTACK_SPEED_BOOST);
            
        class_2378.method_10230(class_7923.field_41174, 
            class_2960.method_60655("buffmobs", "mob_armor_boost"), 
            MOB_ARMOR_BOOST);

        class_2378.method_10230(class_7923.field_41174, 
            class_2960.method_60655("buffmobs", "mob_toughness_boost"), 
        		MOB_TOUGHNESS_BOOST);
    }
}
