// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    record Reference<T>(T value) implements Holder<T> {
    }
}
