// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
}
