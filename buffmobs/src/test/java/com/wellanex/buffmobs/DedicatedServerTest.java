/*
 * Starts the mod as a dedicated server, then ticks a server and a client overworld, each holding a
 * zombie: after one tick the server zombie has the strength buff, while 500 ticks of the client
 * level produce no particles.
 */
package com.wellanex.buffmobs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

/** Runs in a JVM of its own, where the mod starts on a dedicated server. */
class DedicatedServerTest {

    @Test
    void dedicatedServerBuffsMobsButDrawsNoParticles() {
        BuffMobsTest.start(Dist.DEDICATED_SERVER);
        Level serverLevel = new Level(Level.OVERWORLD, false);
        Level clientLevel = new Level(Level.OVERWORLD, true);
        Zombie zombie = BuffMobsTest.spawn(new Zombie(serverLevel), 0);
        BuffMobsTest.spawn(new Zombie(clientLevel), 0);
        BuffMobsTest.tick(serverLevel, 1);
        BuffMobsTest.tick(clientLevel, 500);
        assertTrue(zombie.hasEffect(MobEffects.DAMAGE_BOOST));
        assertTrue(clientLevel.particles.isEmpty());
    }
}
