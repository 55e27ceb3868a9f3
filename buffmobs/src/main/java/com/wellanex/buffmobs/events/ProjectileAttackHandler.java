package com.wellanex.buffmobs.events;

import com.wellanex.buffmobs.config.BuffMobsConfig;
import com.wellanex.buffmobs.util.FilterUtil;

import java.util.Random;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.SubscribeEvent;

/**
 * Covers ranged and explosion damage from mobs to players, rolling for the same random harmful
 * effects as melee hits.
 */
public class ProjectileAttackHandler {

        private static final Random RANDOM = new Random();

        @SubscribeEvent
        public void onProjectileDamage(net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent event) {
                if (!BuffMobsConfig.ENABLED.get() || !BuffMobsConfig.APPLY_HARMFUL_EFFECTS.get()) {
                        return;
                }

                DamageSource damageSource = event.getSource();
                net.minecraft.world.entity.LivingEntity victim = event.getEntity();

                // Only players can be currently affected
                if (!(victim instanceof Player player)) {
                        return;
                }

                // Check projectile attack
                if (damageSource.getDirectEntity() instanceof Projectile projectile) {
                        net.minecraft.world.entity.LivingEntity shooter = getProjectileShooter(projectile);
                        // Projectiles with no living owner, or owned by a mob the filter rejects,
                        // never trigger an effect.
                        if (shooter instanceof Mob mob && FilterUtil.isValidMob(mob)) {
                                if (RANDOM.nextDouble() < BuffMobsConfig.HARMFUL_EFFECT_CHANCE.get()) {
                                        applyRandomHarmfulEffect(player);
                                }
                        }
                }
                // Check explosion
                else if (damageSource.getEntity() instanceof Mob mob &&
                                (damageSource.is(net.minecraft.world.damagesource.DamageTypes.EXPLOSION)
                                                || damageSource
                                                                .is(net.minecraft.world.damagesource.DamageTypes.PLAYER_EXPLOSION))) {
                        if (FilterUtil.isValidMob(mob)) {
                                if (RANDOM.nextDouble() < BuffMobsConfig.HARMFUL_EFFECT_CHANCE.get()) {
                                        applyRandomHarmfulEffect(player);
                                }
                        }
                }
        }

        /**
         * Resolves the living owner of a projectile. It returns null when the owner is missing or
         * is not a living entity.
         */
        private net.minecraft.world.entity.LivingEntity getProjectileShooter(Projectile projectile) {
                if (!(projectile instanceof net.minecraft.world.entity.projectile.AbstractArrow)) {
                        if (projectile instanceof net.minecraft.world.entity.projectile.ThrowableProjectile) {
                                net.minecraft.world.entity.projectile.ThrowableProjectile throwable = (net.minecraft.world.entity.projectile.ThrowableProjectile) projectile;
                                if (throwable.getOwner() instanceof net.minecraft.world.entity.LivingEntity shooter) {
                                        return shooter;
                                }
                        } else if (projectile instanceof net.minecraft.world.entity.projectile.FireworkRocketEntity) {
                                net.minecraft.world.entity.projectile.FireworkRocketEntity firework = (net.minecraft.world.entity.projectile.FireworkRocketEntity) projectile;
                                if (firework.getOwner() instanceof net.minecraft.world.entity.LivingEntity shooter) {
                                        return shooter;
                                }
                        }
                }

                // Every projectile type, including arrows, falls through to this owner check.
                if (projectile.getOwner() instanceof net.minecraft.world.entity.LivingEntity shooter) {
                        return shooter;
                }

                return null;
        }

        private void applyRandomHarmfulEffect(Player player) {
                // Each effect has a one-in-three chance. Durations are configured in seconds and
                // multiplied by 20 to get ticks, and amplifier 0 is level I.
                int effectType = RANDOM.nextInt(3);

                switch (effectType) {
                        case 0 -> {
                                int poisonDuration = BuffMobsConfig.POISON_DURATION.get() * 20;
                                player.addEffect(
                                                new net.minecraft.world.effect.MobEffectInstance(
                                                                net.minecraft.world.effect.MobEffects.POISON,
                                                                poisonDuration,
                                                                0));
                        }
                        case 1 -> {
                                int slownessDuration = BuffMobsConfig.SLOWNESS_DURATION.get() * 20;
                                player.addEffect(
                                                new net.minecraft.world.effect.MobEffectInstance(
                                                                net.minecraft.world.effect.MobEffects.MOVEMENT_SLOWDOWN,
                                                                slownessDuration,
                                                                0));
                        }
                        case 2 -> {
                                int witherDuration = BuffMobsConfig.WITHER_DURATION.get() * 20;
                                player.addEffect(
                                                new net.minecraft.world.effect.MobEffectInstance(
                                                                net.minecraft.world.effect.MobEffects.WITHER,
                                                                witherDuration,
                                                                0));
                        }
                }
        }
}
