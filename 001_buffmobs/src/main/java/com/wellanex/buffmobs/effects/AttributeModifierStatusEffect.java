package com.wellanex.buffmobs.effects;

import net.minecraft.class_1291;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_4081;
import net.minecraft.class_6880;

/**
 * Effect whose name text comes from a key under "effect.buffmobs.", with modifiers added by
 * chaining.
 */
public class AttributeModifierStatusEffect extends class_1291 {
    private final String translationKey;

    public AttributeModifierStatusEffect(class_4081 category, int color, String translationKey) {
        super(category, color);
        // For example, "mob_speed_boost" becomes "effect.buffmobs.mob_speed_boost".
        this.translationKey = "effect.buffmobs." + translationKey;
    }

    public class_2561 method_5560() {
        return class_2561.method_43471(this.translationKey);
    }

    public AttributeModifierStatusEffect addAttributeModifier(class_6880<class_1320> attribute, class_2960 id, double amount, class_1322.class_1323 operation) {
        // This calls the superclass directly. Calling method_5566 on this object would reach the
        // override below and recurse without end.
        super.method_5566(attribute, id, amount, operation);
        return this;
    }
	@Override
	public class_1291 method_5566(class_6880 attribute, class_2960 id, double amount,
			class_1322.class_1323 operation) {
		return addAttributeModifier(attribute, id, amount, operation);
	}
}
