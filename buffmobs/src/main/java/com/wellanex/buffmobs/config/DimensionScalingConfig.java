/*
 * Declares one numbered slot of per-dimension mob scaling in a NeoForge config spec: a dimension
 * name, four multipliers and two flat armor additions. Building DimensionScaling with different
 * indexes on the same builder gives separate slots, since every key carries the slot number.
 * Multipliers default to 1.0 and additions to 0.0, which is the lower bound of each range, so a
 * slot can only strengthen mobs.
 */
package com.wellanex.buffmobs.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class DimensionScalingConfig {

    public static class DimensionScaling {
        public final ModConfigSpec.ConfigValue<String> dimensionName;
        public final ModConfigSpec.DoubleValue healthMultiplier;
        public final ModConfigSpec.DoubleValue damageMultiplier;
        public final ModConfigSpec.DoubleValue speedMultiplier;
        public final ModConfigSpec.DoubleValue attackSpeedMultiplier;
        public final ModConfigSpec.DoubleValue armorAddition;
        public final ModConfigSpec.DoubleValue armorToughnessAddition;

        public DimensionScaling(ModConfigSpec.Builder builder, int index) {
            // With index 3 the health key becomes dimensionScaling.slot3.healthMultiplier, and the
            // dots place each value in nested dimensionScaling and slot3 sections.
            String prefix = "dimensionScaling.slot" + index + ".";

            this.dimensionName = builder
                    .comment("Dimension name for slot " + index + " (e.g., 'minecraft:the_nether', 'minecraft:the_end')")
                    .define(prefix + "dimensionName", "");

            // Every multiplier has a lower bound of 1.0, so these values can raise a stat but
            // never lower it; health, damage and attack speed allow up to 10x, while movement
            // speed allows only up to 5x.
            this.healthMultiplier = builder
                    .comment("Health multiplier for this dimension - multiplies mob HP (1.0 = no change, 2.0 = double health)")
                    .defineInRange(prefix + "healthMultiplier", 1.0, 1.0, 10.0);

            this.damageMultiplier = builder
                    .comment("Damage multiplier for this dimension - multiplies mob attack damage (1.0 = no change, 1.5 = 50% more damage)")
                    .defineInRange(prefix + "damageMultiplier", 1.0, 1.0, 10.0);

            this.speedMultiplier = builder
                    .comment("Movement speed multiplier for this dimension - multiplies mob movement speed (1.0 = no change, 1.3 = 30% faster)")
                    .defineInRange(prefix + "speedMultiplier", 1.0, 1.0, 5.0);

            this.attackSpeedMultiplier = builder
                    .comment("Attack speed multiplier for this dimension - multiplies how fast mobs attack (1.0 = no change, 2.0 = twice as fast)")
                    .defineInRange(prefix + "attackSpeedMultiplier", 1.0, 1.0, 10.0);

            // Armor values are added rather than multiplied, so their neutral value is 0.0 instead
            // of 1.0.
            this.armorAddition = builder
                    .comment("Armor points to add for this dimension - adds flat armor value (0 = no change, 5 = +5 armor points)")
                    .defineInRange(prefix + "armorAddition", 0.0, 0.0, 20.0);

            this.armorToughnessAddition = builder
                    .comment("Armor toughness to add for this dimension - reduces damage from strong attacks (0 = no change, 2 = +2 toughness)")
                    .defineInRange(prefix + "armorToughnessAddition", 0.0, 0.0, 10.0);
        }
    }
}
