// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Holder<Attribute>, AttributeModifier> attributeModifiers = new LinkedHashMap<>();

    /**
     * The category and colour are dropped here, while the game's MobEffect keeps them and reports
     * them through getCategory and getColor.
     */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount,
            AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(id, amount, operation));
        return this;
    }

    public Component getDisplayName() {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        return Component.translatable("effect." + id.namespace() + "." + id.path());
    }

    /** Each modifier counts once per level: amount x (amplifier + 1). */
    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        attributeModifiers.forEach((attribute, modifier) -> entity.getAttribute(attribute).addPermanentModifier(
                new AttributeModifier(modifier.id(), modifier.amount() * (amplifier + 1), modifier.operation())));
    }

    public void removeAttributeModifiers(LivingEntity entity) {
        attributeModifiers.forEach((attribute, modifier) -> entity.getAttribute(attribute).removeModifier(modifier.id()));
    }
}
