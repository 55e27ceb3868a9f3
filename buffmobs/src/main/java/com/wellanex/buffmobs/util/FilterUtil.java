/*
 * Admits a mob for buffing only if it is an Enemy or NeutralMob with a registered type id that is
 * not blacklisted and, when the whitelist is on, is whitelisted.
 */
package com.wellanex.buffmobs.util;

import com.wellanex.buffmobs.config.BuffMobsConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.monster.Enemy;

/**
 * Decides which mobs the mod buffs: hostile or neutral mobs that the config lists allow.
 */
public class FilterUtil {

    public static boolean isValidMob(Mob mob) {
        if (!(mob instanceof Enemy) && !(mob instanceof NeutralMob)) return false;

        ResourceLocation mobId = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
        if (mobId == null) return false;

        String mobName = mobId.toString();

        // Checked before the whitelist, so an id on both lists is rejected.
        if (BuffMobsConfig.BLACKLIST.get().contains(mobName)) return false;

        if (BuffMobsConfig.USE_WHITELIST.get()) {
            // Entries must be full ids like "minecraft:zombie".
            return BuffMobsConfig.WHITELIST.get().contains(mobName);
        }

        return true;
    }
}
