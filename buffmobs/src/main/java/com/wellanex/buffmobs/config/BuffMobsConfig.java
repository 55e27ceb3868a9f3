/*
 * Declares every mod option as a static handle on one ModConfigSpec builder. Each define call adds
 * a key to the spec and returns a handle whose get() reads the current value. Handlers call get()
 * when their events fire, not once at startup, so the values are read afresh each time. For
 * example, AttackSpeedHandler reads ENABLED, OVERRIDE_ATTACK_TIMERS and ATTACK_SPEED_MULTIPLIER on
 * every entity tick.
 */
package com.wellanex.buffmobs.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Holds every config entry the mod reads. All entries share one builder, and SPEC is built last so
 * that it holds them all.
 */
public class BuffMobsConfig {
    /**
     * Each define call below uses this builder, and it is also passed into the DimensionScaling
     * constructors so their keys land in the same spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * AttackSpeedHandler checks this first on each tick, so when it is false no other entry is
     * read for that mob.
     */
    public static final ModConfigSpec.BooleanValue ENABLED = BUILDER
            .comment("Master switch - when false, no mob is buffed and no effect is applied")
            .define("enabled", true);

    // The blacklist is checked first, so an id on both lists is never buffed.
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLACKLIST = BUILDER
            .comment("Entity ids never buffed (e.g., 'minecraft:zombie')")
            .defineListAllowEmpty("blacklist", List.of(), () -> "", entry -> entry instanceof String);

    /**
     * The element check accepts only Strings and an empty list is allowed, so with useWhitelist on
     * and this list empty, the isValidMob check shown lets no mob through.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WHITELIST = BUILDER
            .comment("Entity ids buffed when useWhitelist is true (e.g., 'minecraft:skeleton')")
            .defineListAllowEmpty("whitelist", List.of(), () -> "", entry -> entry instanceof String);

    public static final ModConfigSpec.BooleanValue USE_WHITELIST = BUILDER
            .comment("Only buff the mobs in the whitelist (false = buff every hostile or neutral mob)")
            .define("useWhitelist", false);

    /**
     * The lower bound of 1.0 means no setting can make a mob weaker than vanilla. The spec
     * corrects values outside 1.0 to 10.0.
     */
    public static final ModConfigSpec.DoubleValue HEALTH_MULTIPLIER = BUILDER
            .comment("Health multiplier - multiplies mob HP (1.0 = no change, 1.5 = 50% more health)")
            .defineInRange("healthMultiplier", 1.5, 1.0, 10.0);

    public static final ModConfigSpec.DoubleValue DAMAGE_MULTIPLIER = BUILDER
            .comment("Damage multiplier - multiplies mob attack damage (1.0 = no change, 1.5 = 50% more damage)")
            .defineInRange("damageMultiplier", 1.5, 1.0, 10.0);

    /**
     * AttackSpeedHandler multiplies this by the dimension and day multipliers and acts only when
     * the product exceeds 1.0. At the default 1.5, with both other factors at 1.0, its attack
     * interval is (int)(20 / 1.5) = 13 ticks.
     */
    public static final ModConfigSpec.DoubleValue ATTACK_SPEED_MULTIPLIER = BUILDER
            .comment("Attack speed multiplier - multiplies how fast mobs attack (1.0 = no change, 2.0 = twice as fast)")
            .defineInRange("attackSpeedMultiplier", 1.5, 1.0, 10.0);

    /**
     * When false, AttackSpeedHandler returns before it computes any multiplier, so it adds no
     * extra hits and shortens no timers.
     */
    public static final ModConfigSpec.BooleanValue OVERRIDE_ATTACK_TIMERS = BUILDER
            .comment("Speed up mob attacks with extra hits and shorter attack timers (false = vanilla timing)")
            .define("overrideAttackTimers", true);

    /**
     * -1 is both the default and the lowest allowed value, so durations below -1 cannot be
     * configured.
     */
    public static final ModConfigSpec.IntValue EFFECT_DURATION = BUILDER
            .comment("Duration of the mob buffs in ticks (-1 = permanent)")
            .defineInRange("effectDuration", -1, -1, 1000000);

    // Amplifiers count from 1 for the player's sake; 0 turns the buff off.
    public static final ModConfigSpec.IntValue STRENGTH_AMPLIFIER = BUILDER
            .comment("Strength level given to mobs (0 = off, 1 = Strength I)")
            .defineInRange("strengthAmplifier", 1, 0, 10);

    /**
     * All four amplifier entries share the range 0 to 10, and the default of 1 means each buff
     * starts at level I.
     */
    public static final ModConfigSpec.IntValue SPEED_AMPLIFIER = BUILDER
            .comment("Speed level given to mobs (0 = off, 1 = Speed I)")
            .defineInRange("speedAmplifier", 1, 0, 10);

    public static final ModConfigSpec.IntValue RESISTANCE_AMPLIFIER = BUILDER
            .comment("Resistance level given to mobs (0 = off, 1 = Resistance I)")
            .defineInRange("resistanceAmplifier", 1, 0, 10);

    public static final ModConfigSpec.IntValue REGENERATION_AMPLIFIER = BUILDER
            .comment("Regeneration level given to mobs that are not undead (0 = off, 1 = Regeneration I)")
            .defineInRange("regenerationAmplifier", 1, 0, 10);

    /**
     * This is the general switch for the buff particles. The three per-buff colour entries that
     * follow are separate booleans with their own defaults.
     */
    public static final ModConfigSpec.BooleanValue VISUAL_EFFECTS = BUILDER
            .comment("Show the particles of the mob buffs (false = hidden)")
            .define("visualEffects", true);

    public static final ModConfigSpec.BooleanValue HEALTH_BUFF_EFFECT = BUILDER
            .comment("Show red particles on mobs with a health buff")
            .define("healthBuffEffect", true);

    public static final ModConfigSpec.BooleanValue DAMAGE_BUFF_EFFECT = BUILDER
            .comment("Show orange particles on mobs with a damage buff")
            .define("damageBuffEffect", true);

    public static final ModConfigSpec.BooleanValue ATTACK_SPEED_BUFF_EFFECT = BUILDER
            .comment("Show yellow particles on mobs with an attack speed buff")
            .define("attackSpeedBuffEffect", true);

    public static final ModConfigSpec.BooleanValue APPLY_HARMFUL_EFFECTS = BUILDER
            .comment("Let mob attacks on players apply poison, slowness or wither")
            .define("applyHarmfulEffects", true);

    /**
     * The range 0.0 to 1.0 keeps this a probability, so a value of 1.0 makes the chance certain.
     */
    public static final ModConfigSpec.DoubleValue HARMFUL_EFFECT_CHANCE = BUILDER
            .comment("Chance that a mob attack applies a harmful effect (0.0 = never, 1.0 = always)")
            .defineInRange("harmfulEffectChance", 0.1, 0.0, 1.0);

    /**
     * All three harmful-effect durations have a minimum of 1 second, so none of them can be set to
     * zero.
     */
    public static final ModConfigSpec.IntValue POISON_DURATION = BUILDER
            .comment("Poison duration in seconds (5 = 5 seconds)")
            .defineInRange("poisonDuration", 5, 1, 300);

    public static final ModConfigSpec.IntValue SLOWNESS_DURATION = BUILDER
            .comment("Slowness duration in seconds (5 = 5 seconds)")
            .defineInRange("slownessDuration", 5, 1, 300);

    public static final ModConfigSpec.IntValue WITHER_DURATION = BUILDER
            .comment("Wither duration in seconds (5 = 5 seconds)")
            .defineInRange("witherDuration", 5, 1, 300);

    public static final ModConfigSpec.BooleanValue DAY_SCALING_ENABLED = BUILDER
            .comment("Make mobs stronger as in-game days pass")
            .define("dayScalingEnabled", true);

    /**
     * A value of 0.0 is within range, so the amount added per day can be turned off here without
     * disabling dayScalingEnabled.
     */
    public static final ModConfigSpec.DoubleValue DAY_SCALING_MULTIPLIER = BUILDER
            .comment("Multiplier added per in-game day (0.1 = +10% each day)")
            .defineInRange("dayScalingMultiplier", 0.1, 0.0, 1.0);

    /**
     * The minimum of 1.0 means this cap can never be set below the unscaled strength.
     */
    public static final ModConfigSpec.DoubleValue MAX_DAY_MULTIPLIER = BUILDER
            .comment("Highest multiplier that day scaling reaches (3.0 = at most three times as strong)")
            .defineInRange("maxDayMultiplier", 3.0, 1.0, 10.0);

    public static final ModConfigSpec.BooleanValue RANGED_EQUIPMENT_ENABLED = BUILDER
            .comment("Let ranged mobs take a melee weapon when a player comes near")
            .define("rangedEquipmentEnabled", true);

    /**
     * Both the distance range (1 to 32 blocks) and the default of 4 blocks are in whole blocks,
     * not ticks or squared distance.
     */
    public static final ModConfigSpec.DoubleValue RANGED_EQUIPMENT_DISTANCE = BUILDER
            .comment("Distance in blocks at which ranged mobs switch to melee (4.0 = four blocks)")
            .defineInRange("rangedEquipmentDistance", 4.0, 1.0, 32.0);

    public static final ModConfigSpec.BooleanValue RANGED_ENCHANTMENTS_ENABLED = BUILDER
            .comment("Let the melee weapons of ranged mobs be enchanted")
            .define("rangedEnchantmentsEnabled", true);

    public static final ModConfigSpec.DoubleValue RANGED_ENCHANTMENT_CHANCE = BUILDER
            .comment("Base chance that a melee weapon is enchanted, scaled by difficulty and day (0.5 = 50%)")
            .defineInRange("rangedEnchantmentChance", 0.5, 0.0, 1.0);

    /**
     * The netherite, diamond and iron chances are separate entries, each from 0.0 to 1.0. Nothing
     * here makes their sum stay at or below 1.0.
     */
    public static final ModConfigSpec.DoubleValue RANGED_NETHERITE_CHANCE = BUILDER
            .comment("Chance of a netherite weapon, scaled by difficulty and day (0.1 = 10%)")
            .defineInRange("rangedNetheriteChance", 0.1, 0.0, 1.0);

    public static final ModConfigSpec.DoubleValue RANGED_DIAMOND_CHANCE = BUILDER
            .comment("Chance of a diamond weapon, scaled by difficulty and day (0.3 = 30%)")
            .defineInRange("rangedDiamondChance", 0.3, 0.0, 1.0);

    public static final ModConfigSpec.DoubleValue RANGED_IRON_CHANCE = BUILDER
            .comment("Chance of an iron weapon, scaled by difficulty and day (0.5 = 50%)")
            .defineInRange("rangedIronChance", 0.5, 0.0, 1.0);

    // Each slot needs its own index, since the index builds the slot's keys.
    public static final List<DimensionScalingConfig.DimensionScaling> DIMENSION_SCALING = List.of(
            new DimensionScalingConfig.DimensionScaling(BUILDER, 1),
            new DimensionScalingConfig.DimensionScaling(BUILDER, 2),
            new DimensionScalingConfig.DimensionScaling(BUILDER, 3));

    /**
     * Building here, after all the static fields above have run, fixes the set of keys.
     * DimensionScalingUtil later reads the dimension slots as the list DIMENSION_SCALING.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
