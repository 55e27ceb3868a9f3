package com.wellanex.buffmobs.util;

import com.wellanex.buffmobs.config.BuffMobsConfig;
import com.wellanex.buffmobs.config.DimensionScalingConfig;

import net.minecraft.world.entity.Mob;

/**
 * Finds the dimension slot that applies to a mob and combines its multipliers with the others.
 */
public class DimensionScalingUtil {

    public static class DimensionMultipliers {
        public final double health;
        public final double damage;
        public final double attackSpeed;

        public DimensionMultipliers(double health, double damage, double attackSpeed) {
            this.health = health;
            this.damage = damage;
            this.attackSpeed = attackSpeed;
        }
    }

    /**
     * The first slot that names the mob's dimension wins. With no such slot, every multiplier is
     * 1.0.
     */
    public static DimensionMultipliers getDimensionMultipliers(Mob mob) {
        String dimensionName = mob.level().dimension().location().toString();
        for (DimensionScalingConfig.DimensionScaling slot : BuffMobsConfig.DIMENSION_SCALING) {
            if (slot.dimensionName.get().equals(dimensionName)) {
                return new DimensionMultipliers(slot.healthMultiplier.get(), slot.damageMultiplier.get(),
                        slot.attackSpeedMultiplier.get());
            }
        }
        return new DimensionMultipliers(1.0, 1.0, 1.0);
    }

    public static double calculateFinalMultiplier(double base, double dimension, double day) {
        return base * dimension * day;
    }
}
