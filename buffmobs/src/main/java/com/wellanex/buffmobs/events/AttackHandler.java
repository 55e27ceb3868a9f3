/*
 * When a mob's damage reaches a player, rolls the configured chance and may give the player
 * poison, slowness or wither, chosen at random. Both the global enable flag and the
 * harmful-effects flag must be on, and the attacker must pass the mob filter.
 */
package com.wellanex.buffmobs.events;

import com.wellanex.buffmobs.config.BuffMobsConfig;
import com.wellanex.buffmobs.util.FilterUtil;

import java.util.Random;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class AttackHandler {

    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public void onLivingDamage(LivingIncomingDamageEvent event) {
        if (!BuffMobsConfig.ENABLED.get() || !BuffMobsConfig.APPLY_HARMFUL_EFFECTS.get()) {
            return;
        }

        if (event.getSource().getEntity() instanceof Mob attacker && event.getEntity() instanceof Player player) {

            // Filter mob
            if (!FilterUtil.isValidMob(attacker)) {
                return;
            }

            // nextDouble returns values in [0, 1), so a chance of 0.25 fires on about a quarter of
            // hits, 0 never fires and 1.0 fires on every hit.
            if (RANDOM.nextDouble() < BuffMobsConfig.HARMFUL_EFFECT_CHANCE.get()) {
                applyRandomHarmfulEffect(player);
            }
        }
    }

    private void applyRandomHarmfulEffect(Player player) {
        // Picks 0, 1 or 2 with equal odds, one for each case below.
        int effectType = RANDOM.nextInt(3);

        switch (effectType) {
            case 0:
                // Durations are configured in seconds and converted to ticks at 20 per second, so
                // 5 becomes 100; amplifier 0 is level I.
                int poisonDuration = BuffMobsConfig.POISON_DURATION.get() * 20;
                player.addEffect(new MobEffectInstance(MobEffects.POISON, poisonDuration, 0));
                break;
            case 1:
                int slownessDuration = BuffMobsConfig.SLOWNESS_DURATION.get() * 20;
                player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, slownessDuration, 0));
                break;
            case 2:
                int witherDuration = BuffMobsConfig.WITHER_DURATION.get() * 20;
                player.addEffect(new MobEffectInstance(MobEffects.WITHER, witherDuration, 0));
                break;
        }
    }
}
