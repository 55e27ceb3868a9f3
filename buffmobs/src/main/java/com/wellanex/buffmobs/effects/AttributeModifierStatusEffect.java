/*
 * Defines a mob effect that shows a translatable name built from a prefixed key, and whose
 * attribute modifier registration returns the same effect so several modifiers can be added in one
 * chained expression.
 */
package com.wellanex.buffmobs.effects;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class AttributeModifierStatusEffect extends MobEffect {
    private final String translationKey;

    public AttributeModifierStatusEffect(MobEffectCategory category, int color, String translationKey) {
        super(category, color);
        // The given key gets a fixed prefix, so passing "strength" yields
        // "effect.buffmobs.strength".
        this.translationKey = "effect.buffmobs." + translationKey;
    }

    public Component getDisplayName() {
        return Component.translatable(this.translationKey);
    }

    public AttributeModifierStatusEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        // This calls the superclass directly. Calling addAttributeModifier on this object would
        // reach this override again and recurse without end.
        super.addAttributeModifier(attribute, id, amount, operation);
        // Returning this object lets callers chain further addAttributeModifier calls.
        return this;
    }
}
