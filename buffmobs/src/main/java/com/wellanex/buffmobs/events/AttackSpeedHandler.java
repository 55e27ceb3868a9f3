package com.wellanex.buffmobs.events;

import com.wellanex.buffmobs.config.BuffMobsConfig;
import com.wellanex.buffmobs.util.DimensionScalingUtil;
import com.wellanex.buffmobs.util.FilterUtil;
import com.wellanex.buffmobs.util.MobBuffUtil;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Speeds up mob attacks beyond the vanilla cadence. It does this by triggering extra hits and by
 * shrinking the mob's own attack timers whenever they are set.
 */
public class AttackSpeedHandler {

    // Per-mob attack state, weakly keyed so unloaded mobs are dropped
    private static final Map<Mob, AttackData> ATTACK_TRACKERS = new WeakHashMap<>();

    // The value each timer was left at, per mob or goal, so only a newly set timer is shortened
    private static final Map<Object, Map<Field, Integer>> TIMER_VALUES = new WeakHashMap<>();

    private static class AttackData {
        int cooldown = 0;
        long lastAttackTime = 0;
    }

    @SubscribeEvent
    public void onEntityTick(EntityTickEvent.Pre event) {
        if (!BuffMobsConfig.ENABLED.get() || !BuffMobsConfig.OVERRIDE_ATTACK_TIMERS.get()) {
            return;
        }

        // Only the server side acts, so client copies never deal damage or edit timers.
        if (!(event.getEntity() instanceof Mob mob) || mob.level().isClientSide()) {
            return;
        }

        // Mob filter
        if (!FilterUtil.isValidMob(mob)) {
            return;
        }

        double dayMultiplier = MobBuffUtil.getDayMultiplier(mob.level().getDayTime());
        DimensionScalingUtil.DimensionMultipliers dimMultipliers = DimensionScalingUtil
                .getDimensionMultipliers(mob);

        double speedMultiplier = DimensionScalingUtil.calculateFinalMultiplier(
                BuffMobsConfig.ATTACK_SPEED_MULTIPLIER.get(),
                dimMultipliers.attackSpeed,
                dayMultiplier);

        // A multiplier of 1.0 or less means there is nothing to speed up. Dividing timers by such
        // a value would also lengthen them.
        if (speedMultiplier <= 1.0) {
            return;
        }

        handleAttackSpeedOverride(mob, speedMultiplier);
    }

    private void handleAttackSpeedOverride(Mob mob, double speedMultiplier) {
        LivingEntity target = mob.getTarget();
        if (target == null || !target.isAlive()) {
            // Dropping the tracker when there is no live target means a new target starts with
            // fresh state.
            ATTACK_TRACKERS.remove(mob);
            return;
        }

        AttackData data = ATTACK_TRACKERS.computeIfAbsent(mob, k -> new AttackData());
        long currentTime = mob.level().getGameTime();

        // Base attack interval (20 ticks = 1 second)
        int baseInterval = 20;
        // The interval shrinks with the multiplier. For example, 2.5 gives 20 / 2.5 = 8 ticks. A
        // very large multiplier would truncate to 0, so it is clamped to at least 1 tick.
        int attackInterval = Math.max(1, (int) (baseInterval / speedMultiplier));

        // Count down the cooldown
        if (data.cooldown > 0) {
            data.cooldown--;
        }

        // Only attack if we have no cooldown
        boolean shouldTryAttack = data.cooldown <= 0 &&
                (currentTime - data.lastAttackTime >= attackInterval) &&
                canMobReachTarget(mob, target);

        if (shouldTryAttack) {
            boolean attacked = attemptVanillaAttack(mob, target);
            if (attacked) {
                data.lastAttackTime = currentTime;
                // Set cooldown based on base interval and multiplier
                data.cooldown = attackInterval;
            }
        }

        overrideInternalTimers(mob, speedMultiplier);
    }

    private boolean canMobReachTarget(Mob mob, LivingEntity target) {
        // The result is compared against squared distance. Example: width 0.6 gives 4 + 0.36 =
        // 4.36, which is about 2.09 blocks.
        double reachDistance = 4.0 + mob.getBbWidth() * mob.getBbWidth();
        double distanceToTarget = mob.distanceToSqr(target);
        return distanceToTarget <= reachDistance;
    }

    /**
     * Any exception while attacking counts as "no attack", so the tick carries on.
     */
    private boolean attemptVanillaAttack(Mob mob, LivingEntity target) {

        try {
            if (!mob.getSensing().hasLineOfSight(target)) {
                return false;
            }

            // Real reach (like vanilla)
            if (!canMobReachTarget(mob, target)) {
                return false;
            }

            // Attempt to cause damage
            return mob.doHurtTarget(target);

        } catch (Exception e) {
            return false;
        }
    }

    private void overrideInternalTimers(Mob mob, double speedMultiplier) {
        try {
            // Override LivingEntity's internal attack time
            Field attackTimeField = getLivingEntityField("attackTime");
            if (attackTimeField != null) {
                attackTimeField.setAccessible(true);
                int currentAttackTime = attackTimeField.getInt(mob);
                if (currentAttackTime > 0) {
                    // This runs every tick, but only a newly set timer is divided. With a
                    // multiplier of 2, a timer of 20 becomes 10 once, then counts down as usual.
                    int newAttackTime = shortenNewTimer(mob, attackTimeField, currentAttackTime, speedMultiplier);
                    attackTimeField.setInt(mob, newAttackTime);
                }
            }
        } catch (Exception e) {
            // Field not accessible; skip it
        }

        // Accelerate AI Goal timers (for mobs using GoalSelector)
        overrideAIGoalTimers(mob, speedMultiplier);
    }

    private void overrideAIGoalTimers(Mob mob, double speedMultiplier) {
        try {
            GoalSelector goalSelector = mob.goalSelector;
            Set<WrappedGoal> availableGoals = getAvailableGoals(goalSelector);

            for (WrappedGoal wrappedGoal : availableGoals) {
                Goal goal = wrappedGoal.getGoal();
                accelerateGoalTimers(goal, speedMultiplier);
            }
        } catch (Exception e) {
            // Goal access failed; skip it
        }
    }

    /**
     * Walks the goal's class and each superclass, because timer fields may be declared on a parent
     * goal. Only int fields whose lowercased names match are scaled.
     */
    private void accelerateGoalTimers(Goal goal, double speedMultiplier) {
        Class<?> goalClass = goal.getClass();

        while (goalClass != null && goalClass != Object.class) {
            for (Field field : goalClass.getDeclaredFields()) {
                try {
                    if (field.getType() == int.class) {
                        field.setAccessible(true);
                        String fieldName = field.getName().toLowerCase();

                        if (isAttackTimerField(fieldName)) {
                            int currentValue = field.getInt(goal);
                            if (currentValue > 0) {
                                int newValue = shortenNewTimer(goal, field, currentValue, speedMultiplier);
                                field.setInt(goal, newValue);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Continue to next field
                }
            }
            goalClass = goalClass.getSuperclass();
        }
    }

    /**
     * A timer that rose above the value it was left at was set anew and is divided; a lower or
     * equal one is counting down and is kept, so the division does not compound.
     */
    private int shortenNewTimer(Object owner, Field field, int currentValue, double speedMultiplier) {
        Map<Field, Integer> values = TIMER_VALUES.computeIfAbsent(owner, key -> new HashMap<>());
        int newValue = currentValue > values.getOrDefault(field, 0)
                ? Math.max(0, (int) (currentValue / speedMultiplier)) : currentValue;
        values.put(field, newValue);
        return newValue;
    }

    /**
     * The name is already lowercased, so every pattern here must be written in lowercase.
     */
    private boolean isAttackTimerField(String fieldName) {
        return fieldName.contains("attack") && (fieldName.contains("time") ||
                fieldName.contains("tick") ||
                fieldName.contains("cool")) ||
                fieldName.equals("attacktime") ||
                fieldName.equals("attacktick") ||
                fieldName.equals("cooldownticks") ||
                fieldName.contains("seetick") ||
                fieldName.contains("attackcooldown");
    }

    /**
     * Returns null when no field of that name exists, and the caller then skips the step.
     */
    private Field getLivingEntityField(String fieldName) {
        try {
            return LivingEntity.class.getDeclaredField(fieldName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * If the field is missing or unreadable, this returns an empty set, so no goal timers are
     * touched.
     */
    private Set<WrappedGoal> getAvailableGoals(GoalSelector goalSelector) {
        try {
            Field availableGoalsField = goalSelector.getClass().getDeclaredField("availableGoals");
            availableGoalsField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Set<WrappedGoal> goals = (Set<WrappedGoal>) availableGoalsField.get(goalSelector);
            return goals != null ? goals : Collections.emptySet();
        } catch (Exception e) {
            return Collections.emptySet();
        }
    }
}
