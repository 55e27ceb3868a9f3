// Stand-in for the host's class (Minecraft 1.21.1), with only the members the mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Only a null item counts as empty; the game's stack is also empty for air or a count of zero
     * or less.
     */
    public boolean isEmpty() {
        return item == null;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item);
        copy.components.putAll(components);
        return copy;
    }

    public ItemEnchantments getEnchantments() {
        return (ItemEnchantments) components.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    /** An empty stack saves as an empty tag; any other as its item's id and its enchantments' ids and levels. */
    public Tag saveOptional(HolderLookup.Provider registries) {
        // This layout is the stub's own; the game's codec writes id, count and a components
        // compound holding the enchantment levels.
        CompoundTag tag = new CompoundTag();
        if (!isEmpty()) {
            tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
            Registry<Enchantment> enchantments = ((RegistryAccess) registries).registryOrThrow(Registries.ENCHANTMENT);
            CompoundTag levels = new CompoundTag();
            for (Map.Entry<Holder<Enchantment>, Integer> entry : getEnchantments().entrySet()) {
                levels.putInt(enchantments.getKey(entry.getKey().value()).toString(), entry.getValue());
            }
            tag.put("enchantments", levels);
        }
        return tag;
    }

    /** The stack that saveOptional wrote, or EMPTY for a tag with no item. */
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        if (!tag.contains("id")) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id"))));
        Registry<Enchantment> enchantments = ((RegistryAccess) registries).registryOrThrow(Registries.ENCHANTMENT);
        ItemEnchantments.Mutable levels = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        CompoundTag saved = tag.getCompound("enchantments");
        for (String id : saved.getAllKeys()) {
            levels.set(enchantments.getHolderOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id))),
                    saved.getInt(id));
        }
        stack.set(DataComponents.ENCHANTMENTS, levels.toImmutable());
        return stack;
    }
}
