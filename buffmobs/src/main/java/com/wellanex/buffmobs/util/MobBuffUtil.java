package com.wellanex.buffmobs.util;

import com.wellanex.buffmobs.config.BuffMobsConfig;

/**
 * Scales mob buffs with the number of in-game days that have passed.
 */
public class MobBuffUtil {

    public static boolean isDayScalingEnabled() {
        return BuffMobsConfig.DAY_SCALING_ENABLED.get();
    }

    /**
     * One in-game day is 24000 ticks, and each whole day adds the configured step. For example,
     * day 5 with 0.1 a day gives 1.5; the result never exceeds the configured maximum.
     */
    public static double getDayMultiplier(long dayTime) {
        if (!isDayScalingEnabled()) {
            return 1.0;
        }
        long days = dayTime / 24000;
        return Math.min(BuffMobsConfig.MAX_DAY_MULTIPLIER.get(),
                1.0 + days * BuffMobsConfig.DAY_SCALING_MULTIPLIER.get());
    }
}
