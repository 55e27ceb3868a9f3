/*
 * Keeps strength, speed, resistance and regeneration on filtered server-side mobs while the
 * configured effect duration is -1. On each tick it checks every effect whose amplifier setting is
 * above 0. If that effect is missing or has under 72000 ticks left, it is replaced with one
 * lasting Integer.MAX_VALUE ticks. A configured amplifier of n gives effect amplifier n - 1, so a
 * setting of 1 means level I.
 */
package com.wellanex.buffmobs.events;

import com.wellanex.buffmobs.config.BuffMobsConfig;
import com.wellanex.buffmobs.util.FilterUtil;

import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class InfinityEffectHandler {

    @SubscribeEvent
    public void onEntityTick(EntityTickEvent.Pre event) {
        if (!BuffMobsConfig.ENABLED.get() || !(event.getEntity() instanceof Mob mob) || mob.level().isClientSide()) {
            return;
        }

        // Only -1 selects the endless mode, and any other duration skips this handler.
        if (BuffMobsConfig.EFFECT_DURATION.get() != -1) {
            return;
        }

        // Mob filter
        if (!FilterUtil.isValidMob(mob)) {
            return;
        }

        refreshInfiniteEffects(mob);
    }

    private void refreshInfiniteEffects(Mob mob) {
        boolean showParticles = BuffMobsConfig.VISUAL_EFFECTS.get();
        int infiniteDuration = Integer.MAX_VALUE;

        int strengthAmp = BuffMobsConfig.STRENGTH_AMPLIFIER.get();
        if (strengthAmp > 0) {
            MobEffectInstance current = mob.getEffect(MobEffects.DAMAGE_BOOST);
            // The 72000-tick threshold stops the refresh from running on every tick: a fresh
            // effect stays far above it, while a shorter effect from another source is replaced.
            // Removing the old effect first makes the configured level replace it instead of being
            // merged with it.
            if (current == null || current.getDuration() < 72000) {
                mob.removeEffect(MobEffects.DAMAGE_BOOST);
                // The arguments after the amplifier mean not ambient, particles shown according to
                // the visual-effects setting, and the icon shown.
                mob.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST,
                        infiniteDuration, strengthAmp - 1, false, showParticles, true));
            }
        }

        int speedAmp = BuffMobsConfig.SPEED_AMPLIFIER.get();
        if (speedAmp > 0) {
            MobEffectInstance current = mob.getEffect(MobEffects.MOVEMENT_SPEED);
            if (current == null || current.getDuration() < 72000) {
                mob.removeEffect(MobEffects.MOVEMENT_SPEED);
                mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED,
                        infiniteDuration, speedAmp - 1, false, showParticles, true));
            }
        }

        int resistanceAmp = BuffMobsConfig.RESISTANCE_AMPLIFIER.get();
        if (resistanceAmp > 0) {
            MobEffectInstance current = mob.getEffect(MobEffects.DAMAGE_RESISTANCE);
            if (current == null || current.getDuration() < 72000) {
                mob.removeEffect(MobEffects.DAMAGE_RESISTANCE);
                mob.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE,
                        infiniteDuration, resistanceAmp - 1, false, showParticles, true));
            }
        }

        int regenAmp = BuffMobsConfig.REGENERATION_AMPLIFIER.get();
        if (regenAmp > 0) {
            // This return leaves the whole method. That is harmless only because regeneration is
            // the last effect handled; any effect added after this block would be skipped for
            // undead mobs.
            if (mob.getType().is(EntityTypeTags.UNDEAD)) {
                return;
            }
            
            MobEffectInstance current = mob.getEffect(MobEffects.REGENERATION);
            if (current == null || current.getDuration() < 72000) {
                mob.removeEffect(MobEffects.REGENERATION);
                mob.addEffect(new MobEffectInstance(MobEffects.REGENERATION,
                        infiniteDuration, regenAmp - 1, false, showParticles, true));
            }
        }
    }
}
