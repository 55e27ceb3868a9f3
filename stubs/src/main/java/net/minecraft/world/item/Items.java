// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.world.item;

public class Items {
    public static final Item BOW = new BowItem("bow");
    public static final Item CROSSBOW = new CrossbowItem("crossbow");
    public static final Item STONE_SWORD = new Item("stone_sword");
    public static final Item IRON_SWORD = new Item("iron_sword");
    public static final Item DIAMOND_SWORD = new Item("diamond_sword");
    public static final Item NETHERITE_SWORD = new Item("netherite_sword");
    public static final Item GOLDEN_AXE = new Item("golden_axe");
    public static final Item NETHERITE_AXE = new Item("netherite_axe");
}
