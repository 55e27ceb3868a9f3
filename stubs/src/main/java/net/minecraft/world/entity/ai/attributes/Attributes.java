// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = create(20.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = create(2.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = create(0.7);
    public static final Holder<Attribute> ATTACK_SPEED = create(4.0);
    public static final Holder<Attribute> ARMOR = create(0.0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = create(0.0);

    /**
     * Unlike the game's attributes, these have no bounds and never clamp.
     */
    private static Holder<Attribute> create(double defaultValue) {
        return new Holder.Reference<>(new Attribute(defaultValue));
    }
}
