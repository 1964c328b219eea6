// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;

/** A count of one item with its components (name, lore, profile, enchantments). */
public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null, 0, new LinkedHashMap<>());

    /** Writes {id, count, components} as an NBT compound and reads it back. */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            if (stack.isEmpty()) return DataResult.error("Empty stack");
            CompoundTag tag = new CompoundTag();
            tag.put("id", StringTag.valueOf(stack.item.id().toString()));
            tag.putInt("count", stack.count);
            if (!stack.components.isEmpty()) {
                CompoundTag components = new CompoundTag();
                stack.components.forEach((type, value) -> components.put(type.id(), type.encode(value)));
                tag.put("components", components);
            }
            return DataResult.success((T) tag);
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            try {
                CompoundTag tag = (CompoundTag) input;
                Item item = Items.byId(Identifier.parse(((StringTag) tag.get("id")).getAsString()));
                if (item == null) return DataResult.error("Unknown item " + tag.get("id"));
                ItemStack stack = new ItemStack(item, tag.getIntOr("count", 1));
                if (tag.get("components") instanceof CompoundTag components) {
                    for (String id : components.keySet()) {
                        DataComponentType<?> type = DataComponents.byId(id);
                        if (type == null) return DataResult.error("Unknown component " + id);
                        stack.components.put(type, type.decode(components.get(id)));
                    }
                }
                return DataResult.success(stack);
            } catch (RuntimeException e) {
                return DataResult.error("Not an item stack: " + input + " (" + e.getMessage() + ")");
            }
        }
    };

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item.asItem(), count, new LinkedHashMap<>());
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    /**
     * Always 64 in this stub, whatever the item; Minecraft takes the limit from the item's
     * components, so a sword gives 1 and an ender pearl 16.
     */
    public int getMaxStackSize() {
        return 64;
    }

    public <T> T set(DataComponentType<T> type, T value) {
        @SuppressWarnings("unchecked")
        T previous = (T) components.put(type, value);
        return previous;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public Component getHoverName() {
        // Without a custom name this stub shows the id's path as literal text, such as
        // diamond_sword, where Minecraft gives the item's translated name.
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : Component.literal(item == null ? "air" : item.id().path());
    }

    /** Adds the enchantment, or sets its level when the stack already has it. */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        // The new level replaces any existing one, even a higher one, and is not capped;
        // Minecraft's enchant keeps the higher of the two levels.
        ItemEnchantments current = get(DataComponents.ENCHANTMENTS);
        Map<String, Integer> levels = new LinkedHashMap<>(current == null ? Map.of() : current.levels());
        levels.put(((Holder.Reference<Enchantment>) enchantment).key().identifier().toString(), level);
        set(DataComponents.ENCHANTMENTS, new ItemEnchantments(levels));
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, new LinkedHashMap<>(components));
    }

    /** Same item and equal components: such stacks may merge. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && Objects.equals(a.components, b.components);
    }
}
