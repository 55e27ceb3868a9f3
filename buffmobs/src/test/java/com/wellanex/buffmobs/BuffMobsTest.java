/*
 * Drives the mod end to end: startAsClient builds it once for all tests, and each test spawns mobs
 * into a Level, ticks that level, then asserts on effects, health, attack timers, held items,
 * goals and particles. Config is changed only through set, which records each entry so that
 * resetConfig can set it to null after the test, and every test shares the one container and its
 * registered spec. start, spawn and tick are static so DedicatedServerTest can reuse them, and
 * private goal and entity timers are read or written by reflection.
 */
package com.wellanex.buffmobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wellanex.buffmobs.config.BuffMobsConfig;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Starts the mod once as the host does, then plays each job in a stand-in world. */
class BuffMobsTest {
    private static ModContainer container;

    /**
     * Every entry written by set in the current test; JUnit makes a new instance for each test, so
     * the list starts empty each time.
     */
    private final List<ModConfigSpec.ConfigValue<?>> changed = new ArrayList<>();
    private final Level level = new Level(Level.OVERWORLD, false);
    /**
     * Must follow level, since field initializers run in order and spawn adds the player to that
     * level; at x=0 the player is as far from each mob as the mob's x value.
     */
    private final Player player = spawn(new Player(level), 0);

    @BeforeAll
    static void startAsClient() {
        container = start(Dist.CLIENT);
    }

    /**
     * The dist is set before the mod is built, and the RegisterEvent is posted after, so any
     * listener the constructor adds to modBus receives it; until that post, effect() lookups throw
     * IllegalStateException.
     */
    static ModContainer start(Dist dist) {
        FMLEnvironment.dist = dist;
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        new BuffMobs(modBus, container);
        modBus.post(new RegisterEvent(Registries.MOB_EFFECT));
        return container;
    }

    /**
     * Sets the position before addFreshEntity so the level holds the entity at x from its first
     * tick, and returns the same entity so callers keep a typed reference.
     */
    static <T extends Entity> T spawn(T entity, double x) {
        entity.setPos(x, 0, 0);
        entity.level().addFreshEntity(entity);
        return entity;
    }

    static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    private <T> void set(ModConfigSpec.ConfigValue<T> entry, T value) {
        entry.set(value);
        changed.add(entry);
    }

    @AfterEach
    void resetConfig() {
        // Runs after every test, also after a failing one, so each recorded entry is set to null
        // before the next test starts.
        changed.forEach(entry -> entry.set(null));
    }

    /**
     * Resolves one of the mod's effects by its path in the buffmobs namespace, and throws
     * IllegalStateException when it is not registered.
     */
    private static Holder<MobEffect> effect(String id) {
        return BuiltInRegistries.MOB_EFFECT.getHolderOrThrow(
                ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.fromNamespaceAndPath("buffmobs", id)));
    }

    private static int healthBoost(Mob mob) {
        MobEffectInstance boost = mob.getEffect(MobEffects.HEALTH_BOOST);
        return boost == null ? -1 : boost.getAmplifier();
    }

    /**
     * getDeclaredField sees only fields of the goal's exact class, so a field declared in a
     * superclass would throw NoSuchFieldException here.
     */
    private static int timer(Object goal, String name) throws ReflectiveOperationException {
        Field field = goal.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(goal);
    }

    /** A ranged mob that only its crossbow marks as one. */
    static class CrossbowMob extends PathfinderMob implements Enemy, RangedAttackMob {
        /**
         * Reuses the zombie's entity type and gets no ranged goal, so the weapon test checks the
         * swap for a mob that only implements RangedAttackMob and holds a crossbow.
         */
        CrossbowMob(Level level) {
            super(EntityType.ZOMBIE, level);
        }
    }

    @Test
    void startRegistersSixNamedEffectsThatAddTheirModifierPerLevel() throws Exception {
        String lang = new String(getClass().getResourceAsStream("/assets/buffmobs/lang/en_us.json").readAllBytes(),
                StandardCharsets.UTF_8);
        for (String id : List.of("mob_health_boost", "mob_damage_boost", "mob_speed_boost", "mob_attack_speed_boost",
                "mob_armor_boost", "mob_toughness_boost")) {
            String key = "effect.buffmobs." + id;
            // getString returns the translation key itself here, so this only checks that each
            // effect uses effect.buffmobs.<id>; the next line checks that the quoted key is in
            // en_us.json.
            assertEquals(key, effect(id).value().getDisplayName().getString());
            assertTrue(lang.contains('"' + key + '"'), key);
        }
        Zombie zombie = new Zombie(level);
        zombie.addEffect(new MobEffectInstance(effect("mob_armor_boost"), 100, 4));
        zombie.addEffect(new MobEffectInstance(effect("mob_health_boost"), 100, 9));
        assertEquals(5.0, zombie.getAttribute(Attributes.ARMOR).getValue());
        assertEquals(22.0, zombie.getAttribute(Attributes.MAX_HEALTH).getValue(), 1e-9);
    }

    @Test
    void configFileValuesReachTheHandlersThroughTheRegisteredSpec() {
        // Entries are looked up by their dotted path, as a config file names them; slot2 pairs the
        // nether with its own health multiplier.
        ModConfigSpec spec = container.getConfig(ModConfig.Type.COMMON);
        set(spec.get("dimensionScaling.slot2.dimensionName"), "minecraft:the_nether");
        set(spec.get("dimensionScaling.slot2.healthMultiplier"), 2.0);
        set(spec.get("healthMultiplier"), 2.0);
        Zombie overworldZombie = spawn(new Zombie(level), 10);
        Zombie netherZombie = spawn(new Zombie(new Level(Level.NETHER, false)), 10);
        // Each level is ticked separately because the nether zombie lives in a second level; 100
        // ticks reach the first health-boost update.
        tick(level, 100);
        tick(netherZombie.level(), 100);
        // The amplifiers fit the whole part of the multiplier minus one: 2.0 in the overworld
        // gives 1, and 2.0 × 2.0 = 4.0 in the nether gives 3, at day 0 where the day multiplier is
        // 1.0.
        assertEquals(1, healthBoost(overworldZombie));
        assertEquals(3, healthBoost(netherZombie));
    }

    @Test
    void meleeHitOnAPlayerRollsAHarmfulEffect() {
        set(BuffMobsConfig.HARMFUL_EFFECT_CHANCE, 1.0);
        // A chance of 1.0 makes the roll certain; next() on the effect iterator would throw
        // NoSuchElementException if no effect had been applied.
        assertTrue(spawn(new Zombie(level), 1).doHurtTarget(player));
        MobEffectInstance rolled = player.getActiveEffects().iterator().next();
        assertTrue(List.of(MobEffects.POISON, MobEffects.MOVEMENT_SLOWDOWN, MobEffects.WITHER).contains(rolled.getEffect()));
        assertEquals(100, rolled.getDuration());
    }

    @Test
    void projectileFromAMobRollsAHarmfulEffect() {
        set(BuffMobsConfig.HARMFUL_EFFECT_CHANCE, 1.0);
        Arrow arrow = new Arrow(level);
        arrow.setOwner(spawn(new Skeleton(level), 10));
        // No causing entity in the source, so the melee handler stays out and only the arrow's owner counts.
        player.hurt(new DamageSource(DamageTypes.ARROW, arrow, null), 1.0f);
        assertEquals(1, player.getActiveEffects().size());
    }

    @Test
    void buffedMobLandsExtraHitsAndShortensItsAttackTimers() throws Exception {
        Zombie zombie = spawn(new Zombie(level), 1);
        MeleeAttackGoal goal = new MeleeAttackGoal(zombie, 1.0, false);
        zombie.goalSelector.addGoal(2, goal);
        zombie.setTarget(player);
        Field attackTime = LivingEntity.class.getDeclaredField("attackTime");
        attackTime.setAccessible(true);
        // attackTime is private to LivingEntity, hence reflection; it is set to 20 so that the
        // one-tick change below is visible.
        attackTime.setInt(zombie, 20);
        tick(level, 1);
        // Under the default config one tick turns the goal's 20-tick timer into 13, whereas
        // multipliersOfOne shows it left at 20.
        assertEquals(13, timer(goal, "ticksUntilNextAttack"));
        tick(level, 12);
        assertEquals(18.0f, player.getHealth());
        // Nothing counts down in the stand-in, so a timer divided more than once per swing would show here.
        assertEquals(13, timer(goal, "ticksUntilNextAttack"));
        assertEquals(13, attackTime.getInt(zombie));
        // Writing 20 again and ticking once gives 13 again, so each fresh timer value is
        // shortened, not only the first.
        attackTime.setInt(zombie, 20);
        tick(level, 1);
        assertEquals(13, attackTime.getInt(zombie));
    }

    @Test
    void healthBoostShowsEveryHundredTicks() {
        Zombie zombie = spawn(new Zombie(level), 10);
        // After 99 ticks there is no boost yet; the 100th tick applies it, at amplifier 0 under
        // the default config.
        tick(level, 99);
        assertEquals(-1, healthBoost(zombie));
        tick(level, 1);
        assertEquals(0, healthBoost(zombie));
        assertEquals(Integer.MAX_VALUE, zombie.getEffect(MobEffects.HEALTH_BOOST).getDuration());
    }

    @Test
    void permanentBuffsButNoRegenerationForTheUndead() {
        Zombie zombie = spawn(new Zombie(level), 10);
        Wolf wolf = spawn(new Wolf(level), 10);
        tick(level, 1);
        for (Holder<MobEffect> buff : List.of(MobEffects.DAMAGE_BOOST, MobEffects.MOVEMENT_SPEED, MobEffects.DAMAGE_RESISTANCE)) {
            assertEquals(Integer.MAX_VALUE, zombie.getEffect(buff).getDuration());
            assertEquals(0, zombie.getEffect(buff).getAmplifier());
        }
        // The zombie is undead and is left without regeneration, while the wolf, a neutral mob,
        // gets it.
        assertFalse(zombie.hasEffect(MobEffects.REGENERATION));
        assertTrue(wolf.hasEffect(MobEffects.REGENERATION));
    }

    @Test
    void buffedMobsShowParticlesOnTheClientOnly() {
        Level clientLevel = new Level(Level.OVERWORLD, true);
        spawn(new Zombie(clientLevel), 10);
        spawn(new Zombie(level), 10);
        tick(clientLevel, 500);
        tick(level, 500);
        assertTrue(clientLevel.particles.stream().anyMatch(DustParticleOptions.class::isInstance));
        assertTrue(level.particles.isEmpty());
    }

    @Test
    void rangedMobTakesAMeleeWeaponNearAPlayerAndItsBowBackAfter() {
        Skeleton skeleton = spawn(new Skeleton(level), 3);
        skeleton.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        RangedAttackGoal rangedGoal = new RangedAttackGoal(skeleton, 1.0, 20, 15.0f);
        skeleton.goalSelector.addGoal(4, rangedGoal);
        CrossbowMob crossbowMob = spawn(new CrossbowMob(level), 3);
        crossbowMob.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CROSSBOW));
        tick(level, 10);
        assertTrue(List.of(Items.STONE_SWORD, Items.IRON_SWORD, Items.DIAMOND_SWORD, Items.NETHERITE_SWORD)
                .contains(skeleton.getMainHandItem().getItem()));
        assertTrue(skeleton.goalSelector.getAvailableGoals().stream().anyMatch(g -> g.getGoal() instanceof MeleeAttackGoal));
        assertTrue(skeleton.goalSelector.getAvailableGoals().stream().noneMatch(g -> g.getGoal() == rangedGoal));
        assertFalse(crossbowMob.getMainHandItem().getItem() == Items.CROSSBOW);
        // The chunk is saved and loaded again: a new mob with the saved data, holding the melee weapon.
        Skeleton reloaded = spawn(new Skeleton(level), 3);
        // Merging the saved data and handing over the sword copies what the mod stored on the
        // first skeleton, so the reloaded one can return to a bow it never held.
        reloaded.getPersistentData().merge(skeleton.getPersistentData());
        reloaded.setItemInHand(InteractionHand.MAIN_HAND, skeleton.getMainHandItem());
        tick(level, 10);
        // Moving the player to x=20 puts it 17 blocks from the mobs, far enough that all three
        // take their first weapon back.
        player.setPos(20, 0, 0);
        tick(level, 10);
        assertEquals(Items.BOW, skeleton.getMainHandItem().getItem());
        assertEquals(Items.BOW, reloaded.getMainHandItem().getItem());
        assertEquals(Items.CROSSBOW, crossbowMob.getMainHandItem().getItem());
        // allMatch on the ranged goal shows that the added melee goal is removed again, leaving
        // the goals as the test set them up.
        assertTrue(skeleton.goalSelector.getAvailableGoals().stream().allMatch(g -> g.getGoal() == rangedGoal));
    }

    @Test
    void witchKeepsItsWeapon() {
        Witch witch = spawn(new Witch(level), 3);
        witch.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        tick(level, 10);
        assertEquals(Items.BOW, witch.getMainHandItem().getItem());
    }

    @Test
    void filterTakesHostileOrNeutralMobsAndChecksTheBlacklistBeforeTheWhitelist() {
        Wolf wolf = spawn(new Wolf(level), 10);
        Pig pig = spawn(new Pig(level), 10);
        Zombie zombie = spawn(new Zombie(level), 10);
        Skeleton skeleton = spawn(new Skeleton(level), 10);
        tick(level, 1);
        assertTrue(wolf.hasEffect(MobEffects.DAMAGE_BOOST));
        assertTrue(zombie.hasEffect(MobEffects.DAMAGE_BOOST));
        // Pig implements neither Enemy nor NeutralMob, so FilterUtil.isValidMob rejects it before
        // any list is read.
        assertTrue(pig.getActiveEffects().isEmpty());

        set(BuffMobsConfig.USE_WHITELIST, true);
        set(BuffMobsConfig.WHITELIST, List.of("minecraft:zombie", "minecraft:skeleton"));
        set(BuffMobsConfig.BLACKLIST, List.of("minecraft:zombie"));
        // Mobs spawned after the change are judged by the new lists: the zombie is on both lists
        // and the blacklist wins, the wolf is not whitelisted, and the skeleton passes both
        // checks.
        Zombie listedZombie = spawn(new Zombie(level), 10);
        Skeleton listedSkeleton = spawn(new Skeleton(level), 10);
        Wolf unlistedWolf = spawn(new Wolf(level), 10);
        tick(level, 1);
        assertTrue(listedZombie.getActiveEffects().isEmpty());
        assertTrue(unlistedWolf.getActiveEffects().isEmpty());
        assertTrue(listedSkeleton.hasEffect(MobEffects.DAMAGE_BOOST));
    }

    @Test
    void dayMultiplierGrowsPerDayUpToItsCapAndIsOneWhenOff() {
        Zombie zombie = spawn(new Zombie(level), 10);
        // 5 × 24000 ticks is exactly day 5 after the integer division in getDayMultiplier.
        level.setDayTime(5 * 24000);
        tick(level, 100);
        // 1.5 x 1.5 = 2.25
        assertEquals(1, healthBoost(zombie));
        // At day 100 the Math.min in getDayMultiplier returns the configured maximum instead of
        // the daily sum.
        level.setDayTime(100 * 24000);
        tick(level, 100);
        // 1.5 x 3.0 (capped) = 4.5
        assertEquals(3, healthBoost(zombie));
        set(BuffMobsConfig.DAY_SCALING_ENABLED, false);
        tick(level, 100);
        assertEquals(0, healthBoost(zombie));
    }

    @Test
    void multipliersOfOneLeaveHealthAndAttackTimingAlone() throws Exception {
        set(BuffMobsConfig.HEALTH_MULTIPLIER, 1.0);
        set(BuffMobsConfig.ATTACK_SPEED_MULTIPLIER, 1.0);
        Zombie zombie = spawn(new Zombie(level), 1);
        MeleeAttackGoal goal = new MeleeAttackGoal(zombie, 1.0, false);
        zombie.goalSelector.addGoal(2, goal);
        zombie.setTarget(player);
        tick(level, 100);
        assertNull(zombie.getEffect(MobEffects.HEALTH_BOOST));
        assertEquals(20.0f, player.getHealth());
        assertEquals(20, timer(goal, "ticksUntilNextAttack"));
    }

    @Test
    void masterSwitchOffLeavesMobsAndPlayersAlone() {
        set(BuffMobsConfig.ENABLED, false);
        set(BuffMobsConfig.HARMFUL_EFFECT_CHANCE, 1.0);
        Zombie zombie = spawn(new Zombie(level), 1);
        zombie.setTarget(player);
        tick(level, 100);
        assertTrue(zombie.getActiveEffects().isEmpty());
        assertEquals(20.0f, player.getHealth());
        assertTrue(zombie.doHurtTarget(player));
        assertTrue(player.getActiveEffects().isEmpty());
    }
}
