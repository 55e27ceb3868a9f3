/*
 * Every tenth game tick on the server, it checks mobs that pass FilterUtil.isValidMob and can
 * shoot, and measures their distance to the nearest player within 32 blocks against a configured
 * threshold. On the first such check it records the mob's current weapon. It also rolls a melee
 * weapon from difficulty, day multiplier and dimension, and remembers the mob's first ranged
 * attack goal. Coming within the threshold gives the mob that weapon, a melee attack goal and a
 * speed modifier, and moving back out undoes all three. The melee-mode flag decides which switch
 * runs, so the two switch methods always alternate.
 */
package com.wellanex.buffmobs.events;

import com.wellanex.buffmobs.config.BuffMobsConfig;
import com.wellanex.buffmobs.util.FilterUtil;
import com.wellanex.buffmobs.util.MobBuffUtil;

import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Swaps ranged mobs between their own weapon and a generated melee weapon, depending on how close
 * the nearest player is. All state but the saved original weapon is static and keyed by mob, so
 * one instance of this handler serves every level.
 */
public class RangedMobEquipmentHandler {
    
    /**
     * Weak keys let an entry go once nothing else references the mob. Having a key here is what
     * marks a mob as already initialized.
     */
    private static final Map<PathfinderMob, ItemStack> ORIGINAL_WEAPONS = new WeakHashMap<>();
    /**
     * Rolled once at initialization. switchToMelee skips the swap when this is absent or empty.
     */
    private static final Map<PathfinderMob, ItemStack> MELEE_WEAPONS = new WeakHashMap<>();
    /**
     * A missing entry counts as ranged mode. Only the two switch methods write to it.
     */
    private static final Map<PathfinderMob, Boolean> IS_MELEE_MODE = new WeakHashMap<>();
    /**
     * Holds the exact goal object and its priority, so switchToRanged can put the same goal back
     * in its old slot. A mob with no RangedAttackGoal in its selector gets no entry.
     */
    private static final Map<PathfinderMob, RangedAttackGoal> ORIGINAL_RANGED_GOALS = new WeakHashMap<>();
    private static final Map<PathfinderMob, Integer> ORIGINAL_RANGED_PRIORITIES = new WeakHashMap<>();
    private static final Random RANDOM = new Random();
    /**
     * Key under the mob's persistent data that holds the weapon to restore.
     */
    private static final String ORIGINAL_WEAPON_KEY = "buffmobs_original_weapon";
    /**
     * A fixed id lets the speed modifier be found and removed by id alone.
     */
    private static final ResourceLocation MELEE_SPEED_ID = ResourceLocation.fromNamespaceAndPath("buffmobs", "melee_speed_boost");
    
    @SubscribeEvent
    public void onEntityTick(EntityTickEvent.Pre event) {
        if (!BuffMobsConfig.ENABLED.get() || !BuffMobsConfig.RANGED_EQUIPMENT_ENABLED.get()) return;
        // The modulo limits the work to game times that are multiples of 10, which is twice a
        // second at 20 ticks per second.
        if (!(event.getEntity() instanceof PathfinderMob mob) || mob.level().isClientSide() || mob.level().getGameTime() % 10 != 0) return;
        
        if (!FilterUtil.isValidMob(mob) || !isValidRangedMob(mob)) return;

        // With no player within 32 blocks, the mob keeps whichever mode it last had.
        Player nearestPlayer = mob.level().getNearestPlayer(mob, 32.0);
        if (nearestPlayer == null) return;
        
        double distanceToPlayer = mob.distanceTo(nearestPlayer);
        double meleeThreshold = BuffMobsConfig.RANGED_EQUIPMENT_DISTANCE.get();

        // Initialization waits until a player is near, so the recorded weapon is what the mob
        // holds at that moment.
        initializeMobData(mob);
        
        // The comparison is inclusive: with a threshold of 4.0, a player at 4.0 blocks still
        // triggers melee and one at 4.1 triggers ranged.
        boolean shouldBeMelee = distanceToPlayer <= meleeThreshold;
        boolean currentlyMelee = IS_MELEE_MODE.getOrDefault(mob, false);
        
        // A switch happens only when the state changes, so equipment and goals are not reapplied
        // on every check.
        if (shouldBeMelee && !currentlyMelee) {
            switchToMelee(mob);
        } else if (!shouldBeMelee && currentlyMelee) {
            switchToRanged(mob);
        }
    }
    
    /**
     * Runs once per loaded mob. The weapon it held on its first qualifying tick becomes the weapon
     * to restore and is kept in the mob's saved data, so it outlasts a reload. The melee weapon is
     * rolled once per load.
     */
    private void initializeMobData(PathfinderMob mob) {
        if (!ORIGINAL_WEAPONS.containsKey(mob)) {
            CompoundTag data = mob.getPersistentData();
            // A saved copy takes precedence over the current hand item, which after a reload in
            // melee mode would be the generated melee weapon.
            ItemStack originalWeapon = data.contains(ORIGINAL_WEAPON_KEY)
                    ? ItemStack.parseOptional(mob.level().registryAccess(), data.getCompound(ORIGINAL_WEAPON_KEY))
                    : mob.getMainHandItem().copy();
            // The weapon is written back even when it was just read, so the key is always present
            // after initialization.
            data.put(ORIGINAL_WEAPON_KEY, originalWeapon.saveOptional(mob.level().registryAccess()));
            ORIGINAL_WEAPONS.put(mob, originalWeapon);
            
            ItemStack meleeWeapon = createMeleeWeapon(mob);
            MELEE_WEAPONS.put(mob, meleeWeapon);
            
            storeOriginalRangedGoal(mob);
        }
    }
    
    private void storeOriginalRangedGoal(PathfinderMob mob) {
        // Only the first RangedAttackGoal is stored. Any later ones stay in the selector
        // untouched.
        for (var wrappedGoal : mob.goalSelector.getAvailableGoals()) {
            if (wrappedGoal.getGoal() instanceof RangedAttackGoal rangedGoal) {
                ORIGINAL_RANGED_GOALS.put(mob, rangedGoal);
                ORIGINAL_RANGED_PRIORITIES.put(mob, wrappedGoal.getPriority());
                break;
            }
        }
    }
    
    private void switchToMelee(PathfinderMob mob) {
        ItemStack meleeWeapon = MELEE_WEAPONS.get(mob);
        if (meleeWeapon == null || meleeWeapon.isEmpty()) return;
        
        // Equipping a copy leaves the stored stack unchanged for the next switch.
        mob.setItemInHand(InteractionHand.MAIN_HAND, meleeWeapon.copy());
        // A drop chance of 0 keeps the generated weapon from dropping when the mob dies.
        mob.setDropChance(EquipmentSlot.MAINHAND, 0.0f);
        
        RangedAttackGoal rangedGoal = ORIGINAL_RANGED_GOALS.get(mob);
        if (rangedGoal != null) {
            mob.goalSelector.removeGoal(rangedGoal);
        }
        
        // The arguments are a speed modifier of 1.4 and false for following a target it cannot
        // see. The goal is added at priority 1.
        MeleeAttackGoal meleeGoal = new MeleeAttackGoal(mob, 1.4, false);
        mob.goalSelector.addGoal(1, meleeGoal);
        
        applyMeleeSpeedBoost(mob);
        IS_MELEE_MODE.put(mob, true);
    }
    
    private void switchToRanged(PathfinderMob mob) {
        ItemStack originalWeapon = ORIGINAL_WEAPONS.get(mob);
        if (originalWeapon == null) return;
        
        // The filter matches every MeleeAttackGoal in the selector, not only the one added by
        // switchToMelee.
        removeAllMeleeGoals(mob);
        
        mob.setItemInHand(InteractionHand.MAIN_HAND, originalWeapon.copy());
        
        // Skeletons get a drop chance of 0.085 back for the restored weapon; every other mob keeps
        // 0.
        float dropChance = (mob instanceof AbstractSkeleton) ? 0.085f : 0.0f;
        mob.setDropChance(EquipmentSlot.MAINHAND, dropChance);
        
        RangedAttackGoal rangedGoal = ORIGINAL_RANGED_GOALS.get(mob);
        Integer priority = ORIGINAL_RANGED_PRIORITIES.get(mob);
        // Without a stored goal, only the equipment and speed are reverted.
        if (rangedGoal != null && priority != null) {
            mob.goalSelector.addGoal(priority, rangedGoal);
        }
        
        removeMeleeSpeedBoost(mob);
        IS_MELEE_MODE.put(mob, false);
    }
    
    private void removeAllMeleeGoals(PathfinderMob mob) {
        // removeGoal stops a running goal first, which releases the movement flags it holds.
        mob.goalSelector.getAvailableGoals().stream().map(WrappedGoal::getGoal)
            .filter(goal -> goal instanceof MeleeAttackGoal).toList().forEach(mob.goalSelector::removeGoal);
    }
    
    private void applyMeleeSpeedBoost(PathfinderMob mob) {
        AttributeInstance speedAttribute = mob.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speedAttribute != null) {
            // Removing first means a repeated call replaces the modifier instead of adding a
            // second one with the same id.
            speedAttribute.removeModifier(MELEE_SPEED_ID);
            // Adds 20% of the base speed, e.g. base 0.25 becomes 0.30.
            // Transient, so a mob saved in melee mode does not load with the boost.
            speedAttribute.addTransientModifier(new AttributeModifier(
                MELEE_SPEED_ID, 0.2, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
    }
    
    private void removeMeleeSpeedBoost(PathfinderMob mob) {
        AttributeInstance speedAttribute = mob.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speedAttribute != null) {
            // If the modifier is absent, nothing changes.
            speedAttribute.removeModifier(MELEE_SPEED_ID);
        }
    }
    
    private ItemStack createMeleeWeapon(PathfinderMob mob) {
        // The full dimension id, such as minecraft:the_nether, chooses the weapon table in
        // selectWeapon.
        String dimensionName = mob.level().dimension().location().toString();
        Item weapon = selectWeapon(mob, dimensionName);
        
        if (weapon != null) {
            ItemStack weaponStack = new ItemStack(weapon);
            applyEnchantments(weaponStack, mob);
            return weaponStack;
        }
        
        return ItemStack.EMPTY;
    }
    
    private void applyEnchantments(ItemStack weapon, PathfinderMob mob) {
        if (!BuffMobsConfig.RANGED_ENCHANTMENTS_ENABLED.get()) return;
        
        double enchantChance = calculateEnchantmentChance(mob);
        // Example: with a chance of 0.25, any roll above 0.25 leaves the weapon unenchanted.
        // PEACEFUL gives a chance of 0, so it never enchants.
        if (RANDOM.nextDouble() > enchantChance) return;
        
        int maxLevel = calculateMaxEnchantmentLevel(mob);
        // Starts from the stack's existing enchantments. Each of the three rolls below is
        // independent and may add one enchantment.
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(weapon.getEnchantments());
        
        if (RANDOM.nextDouble() < 0.6) {
            // The level is 1 to 3, capped by maxLevel. For example, EASY with a day multiplier
            // below 2 gives maxLevel 1, so Sharpness is always I.
            int sharpnessLevel = Math.min(maxLevel, RANDOM.nextInt(3) + 1);
            var registry = mob.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
            enchantments.set(registry.getHolderOrThrow(Enchantments.SHARPNESS), sharpnessLevel);
        }
        
        if (RANDOM.nextDouble() < 0.3) {
            // nextInt(2)+1 is 1 or 2, so the cap of 2 never lowers it. The same holds for
            // Knockback below.
            int fireAspectLevel = Math.min(2, RANDOM.nextInt(2) + 1);
            var registry = mob.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
            enchantments.set(registry.getHolderOrThrow(Enchantments.FIRE_ASPECT), fireAspectLevel);
        }
        
        if (RANDOM.nextDouble() < 0.4) {
            int knockbackLevel = Math.min(2, RANDOM.nextInt(2) + 1);
            var registry = mob.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);
            enchantments.set(registry.getHolderOrThrow(Enchantments.KNOCKBACK), knockbackLevel);
        }
        
        // Set after all rolls. If no roll hits, the stack just gets its starting enchantments
        // back.
        weapon.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
    }
    
    private double calculateEnchantmentChance(PathfinderMob mob) {
        Difficulty difficulty = mob.level().getDifficulty();
        double dayMultiplier = MobBuffUtil.getDayMultiplier(mob.level().getDayTime());
        double baseChance = BuffMobsConfig.RANGED_ENCHANTMENT_CHANCE.get();
        
        double difficultyMultiplier = switch (difficulty) {
            case PEACEFUL -> 0.0;
            case EASY -> 0.5;
            case NORMAL -> 1.0;
            case HARD -> 1.5;
        };
        
        // The day multiplier is capped at 2 here. Example: a base of 0.3 on HARD with a day
        // multiplier of 3.0 gives 0.3 × 1.5 × 2.0 = 0.9.
        return Math.min(1.0, baseChance * difficultyMultiplier * Math.min(dayMultiplier, 2.0));
    }
    
    private int calculateMaxEnchantmentLevel(PathfinderMob mob) {
        Difficulty difficulty = mob.level().getDifficulty();
        double dayMultiplier = MobBuffUtil.getDayMultiplier(mob.level().getDayTime());
        
        int baseLevel = switch (difficulty) {
            case PEACEFUL -> 1;
            case EASY -> 1;
            case NORMAL -> 2;
            case HARD -> 3;
        };
        
        // Example: NORMAL with a day multiplier of 3.0 gives 2 + (int)1.5 = 3. The result never
        // exceeds 5.
        return Math.min(5, baseLevel + (int)(dayMultiplier * 0.5));
    }
    
    private boolean isValidRangedMob(PathfinderMob mob) {
        if (!(mob instanceof RangedAttackMob)) return false;
        
        // Matches against the entity type's string form, so any type whose text contains one of
        // these words is excluded.
        String mobName = mob.getType().toString();
        if (mobName.contains("witch") || mobName.contains("evoker") || mobName.contains("vindicator")) {
            return false;
        }
        
        ItemStack mainHand = mob.getMainHandItem();
        // Mobs already in melee mode still qualify, so a mob holding its sword keeps being checked
        // and can switch back to ranged.
        return mainHand.getItem() instanceof BowItem || 
               mainHand.getItem() instanceof CrossbowItem || 
               mob instanceof AbstractSkeleton || 
               mob instanceof Pillager || 
               mob instanceof Illusioner ||
               IS_MELEE_MODE.getOrDefault(mob, false);
    }
    
    private Item selectWeapon(PathfinderMob mob, String dimensionName) {
        double baseChance = calculateBaseChance(mob);
        double randomValue = RANDOM.nextDouble();
        
        // The whole id must match. Every other dimension uses the overworld table.
        if (dimensionName.equals("minecraft:the_nether")) {
            return selectNetherWeapon(randomValue, baseChance);
        } else {
            return selectOverworldWeapon(randomValue, baseChance);
        }
    }
    
    private double calculateBaseChance(PathfinderMob mob) {
        Difficulty difficulty = mob.level().getDifficulty();
        double dayMultiplier = MobBuffUtil.getDayMultiplier(mob.level().getDayTime());

        double difficultyMultiplier = switch (difficulty) {
            case PEACEFUL -> 0.0;
            case EASY -> 0.5;
            case NORMAL -> 1.0;
            case HARD -> 1.5;
        };

        // Example: NORMAL with a day multiplier of 2.0 gives 0.2. Reaching the cap of 1.0 needs
        // difficulty times day multiplier to reach 10.
        return Math.min(1.0,
                difficultyMultiplier * dayMultiplier * 0.1);
    }
    
    private Item selectNetherWeapon(double randomValue, double baseChance) {
        double netheriteChance = baseChance * BuffMobsConfig.RANGED_NETHERITE_CHANCE.get();
        
        // The Nether table has only two outcomes: netherite on a roll under the threshold, gold
        // otherwise.
        if (randomValue < netheriteChance) {
            return Items.NETHERITE_AXE;
        } else {
            return Items.GOLDEN_AXE;
        }
    }
    
    private Item selectOverworldWeapon(double randomValue, double baseChance) {
        double netheriteChance = baseChance * BuffMobsConfig.RANGED_NETHERITE_CHANCE.get();
        // The thresholds are cumulative. With baseChance 0.2 and configured chances of 0.1, 0.3
        // and 0.5, the bounds are 0.02, 0.08 and 0.18. A roll of 0.05 gives a diamond sword and a
        // roll of 0.5 gives a stone sword.
        double diamondChance = netheriteChance + (baseChance * BuffMobsConfig.RANGED_DIAMOND_CHANCE.get());
        double ironChance = diamondChance + (baseChance * BuffMobsConfig.RANGED_IRON_CHANCE.get());
        
        if (randomValue < netheriteChance) {
            return Items.NETHERITE_SWORD;
        } else if (randomValue < diamondChance) {
            return Items.DIAMOND_SWORD;
        } else if (randomValue < ironChance) {
            return Items.IRON_SWORD;
        } else {
            return Items.STONE_SWORD;
        }
    }
}
