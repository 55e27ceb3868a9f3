// Stand-in for the host (Minecraft with NeoForge): starts the mod named on the command line as FML
// does, then plays a short scene in a stand-in world and prints what the mod's handlers did there.
package host;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.monster.Skeleton;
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
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Example {
    public static void main(String[] args) throws Exception {
        FMLEnvironment.dist = Dist.CLIENT;
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        Class.forName(args[0]).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        // Only the mob-effect RegisterEvent is posted here, while NeoForge posts one for each
        // registry during mod loading.
        modBus.post(new RegisterEvent(Registries.MOB_EFFECT));
        // As a user's config file would: at the default 10% a short scene may roll no effect at all.
        container.getConfig(ModConfig.Type.COMMON).get("harmfulEffectChance").set(1.0);
        System.out.println("registered effects: " + BuiltInRegistries.MOB_EFFECT.keySet().stream()
                .filter(id -> !id.namespace().equals("minecraft")).toList());

        int[] hits = {0};
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, event -> hits[0]++);
        Level level = new Level(Level.OVERWORLD, false);
        Player player = new Player(level);
        Zombie zombie = new Zombie(level);
        zombie.setPos(1, 0, 0);
        zombie.setTarget(player);
        zombie.goalSelector.addGoal(2, new MeleeAttackGoal(zombie, 1.0, false));
        Skeleton skeleton = new Skeleton(level);
        skeleton.setPos(0, 0, 3);
        skeleton.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        skeleton.goalSelector.addGoal(4, new RangedAttackGoal(skeleton, 1.0, 20, 15.0f));
        for (Entity entity : List.of(player, zombie, skeleton)) {
            level.addFreshEntity(entity);
        }

        tick(level, 100);
        System.out.println("zombie effects: " + describe(zombie.getActiveEffects()));
        System.out.println("zombie hits: " + hits[0] + ", player health: " + player.getHealth());
        System.out.println("skeleton weapon, player 3 blocks away: " + skeleton.getMainHandItem().getItem());
        player.setPos(-20, 0, 0);
        tick(level, 10);
        System.out.println("skeleton weapon, player 20 blocks away: " + skeleton.getMainHandItem().getItem());
        Arrow arrow = new Arrow(level);
        arrow.setOwner(skeleton);
        player.hurt(new DamageSource(DamageTypes.ARROW, arrow, skeleton), 2.0f);
        System.out.println("after an arrow, player health: " + player.getHealth() + ", effects: "
                + describe(player.getActiveEffects()));

        Level clientLevel = new Level(Level.OVERWORLD, true);
        clientLevel.addFreshEntity(new Zombie(clientLevel));
        tick(clientLevel, 200);
        System.out.println("client particles: " + clientLevel.particles.stream().collect(Collectors.groupingBy(
                particle -> particle instanceof DustParticleOptions dust
                        ? String.format("dust(%.1f %.1f %.1f)", dust.color().x, dust.color().y, dust.color().z)
                        : particle.toString(),
                Collectors.counting())));
    }

    private static void tick(Level level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    private static String describe(Collection<MobEffectInstance> effects) {
        return effects.stream().map(effect -> BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value())
                + " " + (effect.getAmplifier() + 1)).toList().toString();
    }
}
