// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
// Only the types that the example and the tests spawn.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", 0.6f, 1.8f);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", 0.6f, 1.95f, EntityTypeTags.UNDEAD);
    public static final EntityType<Skeleton> SKELETON = register("skeleton", 0.6f, 1.99f, EntityTypeTags.UNDEAD);
    public static final EntityType<Witch> WITCH = register("witch", 0.6f, 1.95f);
    public static final EntityType<Pig> PIG = register("pig", 0.9f, 0.9f);
    public static final EntityType<Wolf> WOLF = register("wolf", 0.6f, 0.85f);
    public static final EntityType<Arrow> ARROW = register("arrow", 0.5f, 0.5f);

    private final String name;
    private final float width;
    private final float height;
    private final Set<TagKey<EntityType<?>>> tags;

    private EntityType(String name, float width, float height, Set<TagKey<EntityType<?>>> tags) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.tags = tags;
    }

    @SafeVarargs
    private static <T extends Entity> EntityType<T> register(String name, float width, float height,
            TagKey<EntityType<?>>... tags) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name),
                new EntityType<>(name, width, height, Set.of(tags)));
    }

    /**
     * Only the tags passed to register count, so zombie and skeleton carry only UNDEAD and every
     * other tag check gives false, while the game reads tag membership from loaded data, which
     * holds many more.
     */
    public boolean is(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "entity.minecraft." + name;
    }
}
