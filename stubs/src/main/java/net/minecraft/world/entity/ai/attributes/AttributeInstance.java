// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
    }

    /** (base + added values) x (1 + multiplied bases) x each (1 + multiplied total). */
    public double getValue() {
        double added = attribute.getDefaultValue();
        double baseMultiplier = 1;
        double totalMultiplier = 1;
        for (AttributeModifier modifier : modifiers.values()) {
            switch (modifier.operation()) {
                case ADD_VALUE -> added += modifier.amount();
                case ADD_MULTIPLIED_BASE -> baseMultiplier += modifier.amount();
                case ADD_MULTIPLIED_TOTAL -> totalMultiplier *= 1 + modifier.amount();
            }
        }
        return added * baseMultiplier * totalMultiplier;
    }

    public void removeModifier(ResourceLocation id) {
        modifiers.remove(id);
    }

    /** Like a permanent modifier, but not saved with the entity. */
    public void addTransientModifier(AttributeModifier modifier) {
        addPermanentModifier(modifier);
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute: " + modifier.id());
        }
    }
}
