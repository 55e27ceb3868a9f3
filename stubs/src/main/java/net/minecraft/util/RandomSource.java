// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    private RandomSource() {
    }

    public static RandomSource create() {
        return new RandomSource();
    }

    public float nextFloat() {
        return random.nextFloat();
    }

    public double nextDouble() {
        return random.nextDouble();
    }
}
