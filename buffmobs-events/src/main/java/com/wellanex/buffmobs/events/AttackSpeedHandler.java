/*
 * Speeds up the melee attacks of hostile and neutral mobs on the server when the config enables it
 * and the attack speed multiplier is above 1. Each tick, the handler filters the mob and scales
 * the multiplier by a day factor if that is on. While the mob has a live target, it runs its own
 * attack on an interval of 20 ticks divided by the multiplier, then shortens the vanilla attack
 * timer and the attack-like int fields of every AI goal through reflection. Two weak maps keep
 * per-mob attack state and the last value written to each timer, so their entries can go once the
 * mob or goal is collected.
 */
package com.wellanex.buffmobs.events;

import com.wellanex.buffmobs.config.BuffMobsConfig;
import com.wellanex.buffmobs.util.MobBuffUtil;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class AttackSpeedHandler {
    
    /**
     * Holds per-mob cooldown and last attack tick. The entry is removed when the target is lost,
     * so a new target starts from zero.
     */
    private static final Map<Mob, AttackData> ATTACK_TRACKERS = new WeakHashMap<>();

    // The value each timer was left at, per mob or goal, so only a newly set timer is shortened
    private static final Map<Object, Map<Field, Integer>> TIMER_VALUES = new WeakHashMap<>();
    
    /**
     * cooldown counts down by one per handled tick, while lastAttackTime is a game tick.
     */
    private static class AttackData {
        int cooldown = 0;
        long lastAttackTime = 0;
    }
    
    @SubscribeEvent
    public void onEntityTick(EntityTickEvent.Pre event) {
        if (!BuffMobsConfig.ENABLED.get() || !BuffMobsConfig.OVERRIDE_ATTACK_TIMERS.get()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        // Attacks and timers are server state, so client copies are left alone.
        if (mob.level().isClientSide()) return;
        
        if (!isValidMob(mob)) return;

        double speedMultiplier = BuffMobsConfig.ATTACK_SPEED_MULTIPLIER.get();
        // A config value of 1 or less changes nothing. The day factor is applied only after this
        // check.
        if (speedMultiplier <= 1.0) return;

        if (MobBuffUtil.isDayScalingEnabled()) {
            speedMultiplier *= MobBuffUtil.getDayMultiplier(mob.level().getDayTime());
        }
        
        handleAttackSpeedOverride(mob, speedMultiplier);
    }
    
    private void handleAttackSpeedOverride(Mob mob, double speedMultiplier) {
        LivingEntity target = mob.getTarget();
        if (target == null || !target.isAlive()) {
            ATTACK_TRACKERS.remove(mob);
            return;
        }
        
        AttackData data = ATTACK_TRACKERS.computeIfAbsent(mob, k -> new AttackData());
        long currentTime = mob.level().getGameTime();

        int baseInterval = 20;
        // With multiplier 2.5 the interval is 20 / 2.5 = 8 ticks. With 40, the result 0 is clamped
        // to 1, so there is at most one attack per tick.
        int attackInterval = Math.max(1, (int)(baseInterval / speedMultiplier));

        if (data.cooldown > 0) {
            data.cooldown--;
        }
        
        // Both the cooldown and the elapsed game time must allow the attack. The cooldown only
        // advances on handled ticks, while game time keeps running.
        boolean shouldTryAttack = data.cooldown <= 0 && 
                                 (currentTime - data.lastAttackTime) >= attackInterval &&
                                 canMobReachTarget(mob, target);
        
        if (shouldTryAttack) {
            boolean attacked = attemptVanillaAttack(mob, target);
            if (attacked) {
                data.lastAttackTime = currentTime;
                // Cooldown and time are only reset on a landed hit, so a failed attempt is retried
                // on the next tick.
                data.cooldown = attackInterval;
            }
        }

        // Runs on every tick with a live target, whether or not this handler attacked.
        overrideInternalTimers(mob, speedMultiplier);
    }
    
    /**
     * For a mob of width 0.6, the reach is 4 + 0.36 = 4.36 squared, about 2.09 blocks between
     * centres.
     */
    private boolean canMobReachTarget(Mob mob, LivingEntity target) {
        // Compared against the squared distance, so the reach is squared too
        double reachDistance = 4.0 + (mob.getBbWidth() * mob.getBbWidth());
        double distanceToTarget = mob.distanceToSqr(target);
        
        return distanceToTarget <= reachDistance;
    }
    
    private boolean attemptVanillaAttack(Mob mob, LivingEntity target) {
        try {
            // Without line of sight no attack is made, so targets behind walls are not hit.
            if (!mob.getSensing().hasLineOfSight(target)) {
                return false;
            }
            
            if (!canMobReachTarget(mob, target)) {
                return false;
            }
            
            return mob.doHurtTarget(target);
            
        } catch (Exception e) {
            return false;
        }
    }
    
    private void overrideInternalTimers(Mob mob, double speedMultiplier) {

        try {
            Field attackTimeField = getLivingEntityField("attackTime");
            // If LivingEntity has no field of that name, only goal timers are changed.
            if (attackTimeField != null) {
                attackTimeField.setAccessible(true);
                int currentAttackTime = attackTimeField.getInt(mob);
                if (currentAttackTime > 0) {
                    // This runs every tick, but only a newly set timer is divided. With
                    // multiplier 2, a timer of 20 becomes 10 once, then counts down as usual.
                    int newAttackTime = shortenNewTimer(mob, attackTimeField, currentAttackTime, speedMultiplier);
                    attackTimeField.setInt(mob, newAttackTime);
                }
            }
        } catch (Exception e) {
        }

        overrideAIGoalTimers(mob, speedMultiplier);
    }
    
    private void overrideAIGoalTimers(Mob mob, double speedMultiplier) {
        try {
            GoalSelector goalSelector = mob.goalSelector;
            // An empty set from a failed lookup makes the loop do nothing.
            Set<WrappedGoal> availableGoals = getAvailableGoals(goalSelector);
            
            for (WrappedGoal wrappedGoal : availableGoals) {
                Goal goal = wrappedGoal.getGoal();
                accelerateGoalTimers(goal, speedMultiplier);
            }
            
        } catch (Exception e) {
        }
    }
    
    // Shortens every int timer field that looks attack-related, walking up the goal's class hierarchy
    private void accelerateGoalTimers(Goal goal, double speedMultiplier) {
        Class<?> goalClass = goal.getClass();
        
        // Superclass fields are included, stopping before Object.
        while (goalClass != null && goalClass != Object.class) {
            for (Field field : goalClass.getDeclaredFields()) {
                try {
                    // Only int fields are considered; long or other timer types are skipped.
                    if (field.getType() == int.class) {
                        field.setAccessible(true);
                        String fieldName = field.getName().toLowerCase();

                        if (isAttackTimerField(fieldName)) {
                            int currentValue = field.getInt(goal);
                            // A timer at zero is not recorded, so the stored value stays at its
                            // last positive reading and the next reset is seen as new.
                            if (currentValue > 0) {
                                int newValue = shortenNewTimer(goal, field, currentValue, speedMultiplier);
                                field.setInt(goal, newValue);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            goalClass = goalClass.getSuperclass();
        }
    }
    
    // A timer above the value it was left at was set anew and is divided; a lower one is counting down
    private int shortenNewTimer(Object owner, Field field, int currentValue, double speedMultiplier) {
        Map<Field, Integer> values = TIMER_VALUES.computeIfAbsent(owner, key -> new HashMap<>());
        int newValue = currentValue > values.getOrDefault(field, 0)
                ? Math.max(0, (int)(currentValue / speedMultiplier)) : currentValue;
        values.put(field, newValue);
        return newValue;
    }
    
    private boolean isAttackTimerField(String fieldName) {
        // Names are matched lowercased. For example, ticksUntilNextAttack becomes
        // ticksuntilnextattack, which contains "attack" and "tick" and so matches.
        return fieldName.contains("attack") && (fieldName.contains("time") || fieldName.contains("tick") || fieldName.contains("cool")) ||
               fieldName.equals("attacktime") || fieldName.equals("attacktick") || fieldName.equals("cooldownticks") ||
               fieldName.contains("seetick") || fieldName.contains("attackcooldown");
    }
    
    private Field getLivingEntityField(String fieldName) {
        try {
            // getDeclaredField searches LivingEntity only, not its superclasses.
            return LivingEntity.class.getDeclaredField(fieldName);
        } catch (Exception e) {
            return null;
        }
    }
    
    // Reads the goal selector's private goal set via reflection
    private Set<WrappedGoal> getAvailableGoals(GoalSelector goalSelector) {
        try {
            // The field is looked up on the selector's runtime class only. A subclass that does
            // not declare it yields an empty set, so no goal timers change.
            Field availableGoalsField = goalSelector.getClass().getDeclaredField("availableGoals");
            availableGoalsField.setAccessible(true);
            // The live set is returned and iterated, not a copy.
            Set<WrappedGoal> goals = (Set<WrappedGoal>) availableGoalsField.get(goalSelector);
            return goals != null ? goals : Collections.emptySet();
        } catch (Exception e) {
            return Collections.emptySet();
        }
    }
    
    private boolean isValidMob(Mob mob) {
        // Passive mobs are excluded before any config lookup.
        if (!(mob instanceof Enemy) && !(mob instanceof NeutralMob)) return false;

        ResourceLocation mobId = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
        if (mobId == null) return false;

        String mobName = mobId.toString();

        // The blacklist is checked first, so an id on both lists is excluded. Ids are compared as
        // "namespace:path" strings.
        if (BuffMobsConfig.BLACKLIST.get().contains(mobName)) return false;

        if (BuffMobsConfig.USE_WHITELIST.get()) {
            return BuffMobsConfig.WHITELIST.get().contains(mobName);
        }

        return true;
    }
}
