// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = dimensionKey("overworld");
    public static final ResourceKey<Level> NETHER = dimensionKey("the_nether");

    /** The particles this level was asked to show, for whoever plays the host to read. */
    public final List<ParticleOptions> particles = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final RegistryAccess registryAccess;
    private long gameTime;
    private long dayTime;
    /**
     * Fixed here; Minecraft's difficulty comes from world settings and can change.
     */
    private final Difficulty difficulty = Difficulty.NORMAL;

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        // The enchantments are the game's data, loaded per world.
        Registry<Enchantment> enchantments = new Registry<>();
        for (ResourceKey<Enchantment> key : List.of(Enchantments.SHARPNESS, Enchantments.FIRE_ASPECT, Enchantments.KNOCKBACK)) {
            Registry.register(enchantments, key.location(), new Enchantment());
        }
        this.registryAccess = new RegistryAccess(Map.of(Registries.ENCHANTMENT, enchantments));
    }

    private static ResourceKey<Level> dimensionKey(String name) {
        return ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")),
                ResourceLocation.withDefaultNamespace(name));
    }

    /** The game loop's part: time goes on by one, then each entity ticks. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            // Only Pre is posted and cancelling it does nothing; Minecraft also ticks the entity
            // and posts Post.
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity));
        }
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    /** The nearest player within the distance, else null. */
    public Player getNearestPlayer(Entity entity, double distance) {
        // Negative distance finds no one; Minecraft treats it as unlimited and skips spectators.
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast)
                .filter(player -> player.distanceTo(entity) <= distance)
                .min(Comparator.comparingDouble(player -> player.distanceTo(entity))).orElse(null);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed,
            double zSpeed) {
        // Records the particle on both sides, dropping position and speed; server-side Minecraft
        // shows none.
        particles.add(particle);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }
}
