// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    private final Sensing sensing = new Sensing();
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public Sensing getSensing() {
        return sensing;
    }

    /** Hurts a living target with a mob attack as strong as this mob's attack damage. */
    public boolean doHurtTarget(Entity target) {
        // Only the attack-damage attribute is dealt, without the weapon enchantment bonus,
        // knockback or fire that the game's Mob adds.
        return target instanceof LivingEntity living && living.hurt(new DamageSource(DamageTypes.MOB_ATTACK, this, this),
                (float) getAttribute(Attributes.ATTACK_DAMAGE).getValue());
    }

    public void setDropChance(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }
}
