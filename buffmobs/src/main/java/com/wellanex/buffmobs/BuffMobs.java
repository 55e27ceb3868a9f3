/*
 * Hooks the mod into the loader when it is constructed. The common config spec is registered
 * first, then a mod-bus listener for registry events, then one instance of each handler on the
 * game-wide NeoForge bus. The registry listener runs for every registry but acts only when the
 * mob-effect registry comes up.
 */
package com.wellanex.buffmobs;

import com.wellanex.buffmobs.config.BuffMobsConfig;
import com.wellanex.buffmobs.effects.CustomStatusEffects;
import com.wellanex.buffmobs.events.AttackHandler;
import com.wellanex.buffmobs.events.AttackSpeedHandler;
import com.wellanex.buffmobs.events.AttributeDisplayHandler;
import com.wellanex.buffmobs.events.InfinityEffectHandler;
import com.wellanex.buffmobs.events.ProjectileAttackHandler;
import com.wellanex.buffmobs.events.RangedMobEquipmentHandler;
import com.wellanex.buffmobs.events.VisualEffectHandler;

import net.minecraft.core.registries.Registries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The mod's entry point: the host constructs it once, with the mod's own event bus.
 */
@Mod("buffmobs")
public class BuffMobs {

    public BuffMobs(IEventBus modEventBus, ModContainer modContainer) {
        // COMMON specs load on both client and server, so every handler can read the same entries
        // whichever side it runs on.
        modContainer.registerConfig(ModConfig.Type.COMMON, BuffMobsConfig.SPEC);
        // RegisterEvent is posted on the mod bus, not on NeoForge.EVENT_BUS, so this listener has
        // to be added here.
        modEventBus.addListener(this::onRegister);

        // Objects are registered rather than classes, so their non-static @SubscribeEvent methods
        // are the ones subscribed, such as AttackSpeedHandler.onEntityTick.
        NeoForge.EVENT_BUS.register(new AttackHandler());
        NeoForge.EVENT_BUS.register(new ProjectileAttackHandler());
        NeoForge.EVENT_BUS.register(new AttackSpeedHandler());
        NeoForge.EVENT_BUS.register(new AttributeDisplayHandler());
        NeoForge.EVENT_BUS.register(new InfinityEffectHandler());
        NeoForge.EVENT_BUS.register(new RangedMobEquipmentHandler());
        // Particles are drawn on the client only; a dedicated server has no such class to load.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            NeoForge.EVENT_BUS.register(new VisualEffectHandler());
        }
    }

    private void onRegister(RegisterEvent event) {
        // This check makes the custom effects register during the mob-effect registry's pass only,
        // and not once for every registry.
        if (event.getRegistryKey().equals(Registries.MOB_EFFECT)) {
            CustomStatusEffects.register();
        }
    }
}
