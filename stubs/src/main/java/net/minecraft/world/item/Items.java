// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item BOW = register(new BowItem("bow"));
    public static final Item CROSSBOW = register(new CrossbowItem("crossbow"));
    public static final Item STONE_SWORD = register(new Item("stone_sword"));
    public static final Item IRON_SWORD = register(new Item("iron_sword"));
    public static final Item DIAMOND_SWORD = register(new Item("diamond_sword"));
    public static final Item NETHERITE_SWORD = register(new Item("netherite_sword"));
    public static final Item GOLDEN_AXE = register(new Item("golden_axe"));
    public static final Item NETHERITE_AXE = register(new Item("netherite_axe"));

    private static Item register(Item item) {
        // The id comes from the item's toString here; Minecraft's Items passes each id as a
        // string.
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(item.toString()), item);
    }
}
