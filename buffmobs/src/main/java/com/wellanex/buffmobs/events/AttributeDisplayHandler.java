/*
 * Every 100 game ticks on the server, keeps a Health Boost effect on each filtered mob that
 * matches its health multiplier. The multiplier combines the configured value, the dimension's
 * health factor and a day-time factor. The effect is re-added only when it is missing, running low
 * or at the wrong level.
 */
package com.wellanex.buffmobs.events;

import com.wellanex.buffmobs.config.BuffMobsConfig;
import com.wellanex.buffmobs.util.DimensionScalingUtil;
import com.wellanex.buffmobs.util.FilterUtil;
import com.wellanex.buffmobs.util.MobBuffUtil;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class AttributeDisplayHandler {
    
    @SubscribeEvent
    public void onEntityTick(EntityTickEvent.Pre event) {
        // Runs only on the server and only when game time is a multiple of 100 (every 5 seconds at
        // 20 ticks per second), so every mob is checked on the same tick.
        if (!BuffMobsConfig.ENABLED.get() || !(event.getEntity() instanceof Mob mob) || mob.level().isClientSide() || mob.level().getGameTime() % 100 != 0) return;
        
        // Skip mobs excluded by the config filters
        if (!FilterUtil.isValidMob(mob)) return;
        
        applyHealthBoostDisplay(mob);
    }
    
    private void applyHealthBoostDisplay(Mob mob) {
        // Calculate multipliers
        long dayTime = mob.level().getDayTime();
        double dayMultiplier = MobBuffUtil.getDayMultiplier(dayTime);
        
        // Get dimension multipliers
        DimensionScalingUtil.DimensionMultipliers dimMultipliers = DimensionScalingUtil.getDimensionMultipliers(mob);
        
        // Whether effect particles are shown
        boolean showParticles = BuffMobsConfig.VISUAL_EFFECTS.get();
        
        // Integer.MAX_VALUE keeps the effect from running out between checks.
        int effectDuration = Integer.MAX_VALUE;

        // Apply health boost effect for visual display
        double finalHealthMult = DimensionScalingUtil.calculateFinalMultiplier(
            BuffMobsConfig.HEALTH_MULTIPLIER.get(), dimMultipliers.health, dayMultiplier);
            
        // At or below 1.0 any existing boost is left as it is, not removed.
        if (finalHealthMult > 1.0) {
            // The amplifier is floor(multiplier - 1), clamped to 0..255; for example 2.7 gives
            // floor(1.7) = 1.
            int healthBoostAmplifier = Math.min(255, Math.max(0, (int) Math.floor(finalHealthMult - 1.0)));

            // Only apply if missing, duration is below one hour OR amplifier changed
            MobEffectInstance currentHealth = mob.getEffect(MobEffects.HEALTH_BOOST);
            boolean shouldApply = true;
            
            if (currentHealth != null) {
                // 72000 ticks is one hour. A boost added here starts at MAX_VALUE, so it is mostly
                // re-added only when the computed amplifier changes.
                if (currentHealth.getDuration() >= 20 * 60 * 60 // >= 1 hour
                        && currentHealth.getAmplifier() == healthBoostAmplifier) {
                    shouldApply = false;
                }
            }
            
            if (shouldApply) {
                // Remove old effect to enforce new stats
                mob.removeEffect(MobEffects.HEALTH_BOOST);
                mob.addEffect(new MobEffectInstance(MobEffects.HEALTH_BOOST, effectDuration, 
                    healthBoostAmplifier, false, showParticles, true));
            }
        }
    }
    

}
