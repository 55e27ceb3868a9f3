// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.world.item;

public class Item {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
