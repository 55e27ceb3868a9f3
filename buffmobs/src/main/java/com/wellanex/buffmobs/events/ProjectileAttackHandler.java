/*
 * Listens for incoming damage and, when a player is hurt by a projectile or an explosion traced
 * back to a mob the filter accepts, rolls the configured chance and gives the player one harmful
 * effect. The event handler checks the config switches and the victim first. It then finds the
 * responsible mob, either through the projectile's owner or through the damage source's causing
 * entity, and hands the player to the effect picker. One static Random serves both the chance roll
 * and the choice of effect.
 */
package com.wellanex.buffmobs.events;

import com.wellanex.buffmobs.config.BuffMobsConfig;
import com.wellanex.buffmobs.util.FilterUtil;

import java.util.Random;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Covers ranged and explosion damage from mobs to players, rolling for the same random harmful
 * effects as melee hits.
 */
public class ProjectileAttackHandler {

        /**
         * Shared by every instance and every call, and created without a seed, so rolls differ
         * from run to run.
         */
        private static final Random RANDOM = new Random();

        @SubscribeEvent
        public void onProjectileDamage(LivingIncomingDamageEvent event) {
                // Both switches must be on; if either is off the event is left untouched.
                if (!BuffMobsConfig.ENABLED.get() || !BuffMobsConfig.APPLY_HARMFUL_EFFECTS.get()) {
                        return;
                }

                DamageSource damageSource = event.getSource();
                LivingEntity victim = event.getEntity();

                // Only players can be currently affected
                if (!(victim instanceof Player player)) {
                        return;
                }

                // Check projectile attack
                if (damageSource.getDirectEntity() instanceof Projectile projectile) {
                        // The direct entity is the projectile itself, so the mob responsible is
                        // looked up through its owner.
                        LivingEntity shooter = getProjectileShooter(projectile);
                        // Projectiles with no living owner, or owned by a mob the filter rejects,
                        // never trigger an effect.
                        if (shooter instanceof Mob mob && FilterUtil.isValidMob(mob)) {
                                // nextDouble returns a value in [0, 1), so a chance of 0 never
                                // fires and 1 always fires. A chance of 0.3 fires on roughly three
                                // hits in ten.
                                if (RANDOM.nextDouble() < BuffMobsConfig.HARMFUL_EFFECT_CHANCE.get()) {
                                        applyRandomHarmfulEffect(player);
                                }
                        }
                }
                // Check explosion
                else if (damageSource.getEntity() instanceof Mob mob &&
                                (damageSource.is(DamageTypes.EXPLOSION)
                                                || damageSource.is(DamageTypes.PLAYER_EXPLOSION))) {
                        // This branch is reached only when the direct entity is not a projectile.
                        // Here the causing entity, such as a mob that set off the blast itself, is
                        // what the filter judges.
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
        private LivingEntity getProjectileShooter(Projectile projectile) {
                // Arrows skip the typed checks below and are resolved only by the general owner
                // lookup.
                if (!(projectile instanceof AbstractArrow)) {
                        if (projectile instanceof ThrowableProjectile throwable) {
                                if (throwable.getOwner() instanceof LivingEntity shooter) {
                                        return shooter;
                                }
                        } else if (projectile instanceof FireworkRocketEntity firework) {
                                if (firework.getOwner() instanceof LivingEntity shooter) {
                                        return shooter;
                                }
                        }
                }

                // Every projectile type, including arrows, falls through to this owner check.
                if (projectile.getOwner() instanceof LivingEntity shooter) {
                        return shooter;
                }

                // A null here fails the caller's Mob test, so no effect is rolled.
                return null;
        }

        private void applyRandomHarmfulEffect(Player player) {
                // Each effect has a one-in-three chance. Durations are configured in seconds and
                // multiplied by 20 to get ticks, and amplifier 0 is level I.
                int effectType = RANDOM.nextInt(3);

                // nextInt(3) yields only 0, 1 or 2, so exactly one case runs and no default branch
                // is needed.
                switch (effectType) {
                        case 0 -> {
                                // A configured 5 seconds gives 100 ticks of Poison I.
                                int poisonDuration = BuffMobsConfig.POISON_DURATION.get() * 20;
                                player.addEffect(
                                                new MobEffectInstance(
                                                                MobEffects.POISON,
                                                                poisonDuration,
                                                                0));
                        }
                        case 1 -> {
                                // Slowness is applied through the MOVEMENT_SLOWDOWN effect, with
                                // its own configured duration.
                                int slownessDuration = BuffMobsConfig.SLOWNESS_DURATION.get() * 20;
                                player.addEffect(
                                                new MobEffectInstance(
                                                                MobEffects.MOVEMENT_SLOWDOWN,
                                                                slownessDuration,
                                                                0));
                        }
                        case 2 -> {
                                // Unlike Poison, Wither can bring the player's health down to
                                // zero.
                                int witherDuration = BuffMobsConfig.WITHER_DURATION.get() * 20;
                                player.addEffect(
                                                new MobEffectInstance(
                                                                MobEffects.WITHER,
                                                                witherDuration,
                                                                0));
                        }
                }
        }
}
