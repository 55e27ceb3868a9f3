/*
 * Spawns particles on the client around mobs that pass FilterUtil.isValidMob, checked on game
 * times divisible by 10. For health, damage and attack speed, it rebuilds the final multiplier
 * from the configured value, the dimension multipliers and the day multiplier. If that multiplier
 * is above 1.0, it may emit colored dust, with its own toggle and a 30% roll for each buff. Mobs
 * with the strength effect may also emit enchant particles at 20%. Nothing is stored between
 * ticks.
 */
package com.wellanex.buffmobs.events;

import com.wellanex.buffmobs.config.BuffMobsConfig;
import com.wellanex.buffmobs.util.DimensionScalingUtil;
import com.wellanex.buffmobs.util.FilterUtil;
import com.wellanex.buffmobs.util.MobBuffUtil;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.joml.Vector3f;

/**
 * Marked client-only, so it must be registered only from client-side setup.
 */
@OnlyIn(Dist.CLIENT)
public class VisualEffectHandler {
    
    @SubscribeEvent
    public void onEntityTick(EntityTickEvent.Pre event) {
        if (!BuffMobsConfig.ENABLED.get()) return;
        // Only client levels run this, and only on every tenth game tick.
        if (!(event.getEntity() instanceof Mob mob) || !mob.level().isClientSide() || mob.level().getGameTime() % 10 != 0) return;
        
        if (!FilterUtil.isValidMob(mob)) return;
        
        double dayMultiplier = MobBuffUtil.getDayMultiplier(mob.level().getDayTime());
        DimensionScalingUtil.DimensionMultipliers dimMultipliers = DimensionScalingUtil.getDimensionMultipliers(mob);
        
        spawnBuffParticles(mob, dayMultiplier, dimMultipliers);
    }
    
    private void spawnBuffParticles(Mob mob, double dayMultiplier, DimensionScalingUtil.DimensionMultipliers dimMultipliers) {
        RandomSource random = mob.getRandom();
        
        // Buff state is worked out from config, dimension and day, not read from the mob's actual
        // attributes.
        boolean hasHealthBuff = hasHealthBuff(dayMultiplier, dimMultipliers);
        boolean hasDamageBuff = hasDamageBuff(dayMultiplier, dimMultipliers);
        boolean hasAttackSpeedBuff = hasAttackSpeedBuff(dayMultiplier, dimMultipliers);
        
        if (hasHealthBuff && BuffMobsConfig.HEALTH_BUFF_EFFECT.get() && random.nextFloat() < 0.3f) {
            // The RGB components give red for health, then orange for damage and yellow for attack
            // speed below.
            spawnColorParticles(mob, random, new Vector3f(1.0f, 0.2f, 0.2f));
        }
        
        if (hasDamageBuff && BuffMobsConfig.DAMAGE_BUFF_EFFECT.get() && random.nextFloat() < 0.3f) {
            spawnColorParticles(mob, random, new Vector3f(1.0f, 0.6f, 0.0f));
        }
        
        if (hasAttackSpeedBuff && BuffMobsConfig.ATTACK_SPEED_BUFF_EFFECT.get() && random.nextFloat() < 0.3f) {
            spawnColorParticles(mob, random, new Vector3f(1.0f, 1.0f, 0.2f));
        }
        
        // DAMAGE_BOOST is the Strength effect. This check reads the mob's real effects, unlike the
        // three buffs above.
        if (mob.hasEffect(MobEffects.DAMAGE_BOOST) && BuffMobsConfig.VISUAL_EFFECTS.get() && random.nextFloat() < 0.2f) {
            spawnEnchantParticles(mob, random);
        }
    }
    
    private void spawnColorParticles(Mob mob, RandomSource random, Vector3f color) {
        // Particles spread over 1.5 times the hitbox width sideways and vertically from 0.5 above
        // the feet to 0.5 above the top.
        double x = mob.getX() + (random.nextDouble() - 0.5) * mob.getBbWidth() * 1.5;
        double y = mob.getY() + random.nextDouble() * mob.getBbHeight() + 0.5;
        double z = mob.getZ() + (random.nextDouble() - 0.5) * mob.getBbWidth() * 1.5;
        
        double motionX = (random.nextDouble() - 0.5) * 0.02;
        // Each particle rises at 0.02 to 0.07 per tick with little sideways drift. The dust scale
        // is 0.8.
        double motionY = random.nextDouble() * 0.05 + 0.02;
        double motionZ = (random.nextDouble() - 0.5) * 0.02;
        
        DustParticleOptions dustOptions = new DustParticleOptions(color, 0.8f);
        mob.level().addParticle(dustOptions, x, y, z, motionX, motionY, motionZ);
    }
    
    private void spawnEnchantParticles(Mob mob, RandomSource random) {
        double x = mob.getX() + (random.nextDouble() - 0.5) * mob.getBbWidth() * 2.0;
        // These start between 1 above the feet and 1 above the top, and drift downward.
        double y = mob.getY() + random.nextDouble() * mob.getBbHeight() + 1.0;
        double z = mob.getZ() + (random.nextDouble() - 0.5) * mob.getBbWidth() * 2.0;
        
        double motionX = (random.nextDouble() - 0.5) * 0.1;
        double motionY = -random.nextDouble() * 0.1;
        double motionZ = (random.nextDouble() - 0.5) * 0.1;
        
        mob.level().addParticle(ParticleTypes.ENCHANT, x, y, z, motionX, motionY, motionZ);
    }
    
    private boolean hasHealthBuff(double dayMultiplier, DimensionScalingUtil.DimensionMultipliers dimMultipliers) {
        double multiplier = DimensionScalingUtil.calculateFinalMultiplier(
                BuffMobsConfig.HEALTH_MULTIPLIER.get(), dimMultipliers.health, dayMultiplier);
        // The comparison is strict, so a multiplier of exactly 1.0 shows no particles.
        return multiplier > 1.0;
    }
    
    private boolean hasDamageBuff(double dayMultiplier, DimensionScalingUtil.DimensionMultipliers dimMultipliers) {
        double multiplier = DimensionScalingUtil.calculateFinalMultiplier(
                BuffMobsConfig.DAMAGE_MULTIPLIER.get(), dimMultipliers.damage, dayMultiplier);
        return multiplier > 1.0;
    }
    
    private boolean hasAttackSpeedBuff(double dayMultiplier, DimensionScalingUtil.DimensionMultipliers dimMultipliers) {
        double multiplier = DimensionScalingUtil.calculateFinalMultiplier(
                BuffMobsConfig.ATTACK_SPEED_MULTIPLIER.get(), dimMultipliers.attackSpeed, dayMultiplier);
        return multiplier > 1.0;
    }
}
