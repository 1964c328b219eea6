// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {

    private static final Map<String, DataComponentType<?>> BY_ID = new LinkedHashMap<>();

    /**
     * Names, like the lore lines below, keep only their plain text in this stub, so colour and
     * other styling are lost, unlike Minecraft, whose codecs keep the whole text component.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name",
            name -> StringTag.valueOf(name.getString()),
            tag -> Component.literal(((StringTag) tag).getAsString()));

    public static final DataComponentType<ItemLore> LORE = register("lore",
            lore -> {
                ListTag lines = new ListTag();
                lore.lines().forEach(line -> lines.add(StringTag.valueOf(line.getString())));
                return lines;
            },
            tag -> new ItemLore(((ListTag) tag).stream()
                    .map(line -> Component.literal(((StringTag) line).getAsString())).toList()));

    public static final DataComponentType<ResolvableProfile> PROFILE = register("profile",
            profile -> {
                CompoundTag tag = new CompoundTag();
                // Minecraft's profile component also carries properties such as skin textures, but
                // this stub writes only the id and the name.
                tag.put("id", StringTag.valueOf(profile.gameProfile().id().toString()));
                tag.put("name", StringTag.valueOf(profile.gameProfile().name()));
                return tag;
            },
            tag -> ResolvableProfile.createResolved(new GameProfile(
                    UUID.fromString(((StringTag) ((CompoundTag) tag).get("id")).getAsString()),
                    ((StringTag) ((CompoundTag) tag).get("name")).getAsString())));

    /** Enchantment id to level; an id the enchantment registry lacks does not read back. */
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments",
            enchantments -> {
                CompoundTag tag = new CompoundTag();
                enchantments.levels().forEach((id, level) -> tag.putInt(id, level));
                return tag;
            },
            tag -> {
                Map<String, Integer> levels = new LinkedHashMap<>();
                CompoundTag compound = (CompoundTag) tag;
                for (String id : compound.keySet()) {
                    if (!Enchantments.isKnown(id)) throw new IllegalArgumentException("Unknown enchantment " + id);
                    levels.put(id, ((IntTag) compound.get(id)).getAsInt());
                }
                return new ItemEnchantments(levels);
            });

    private static <T> DataComponentType<T> register(String path, Function<T, Tag> encoder, Function<Tag, T> decoder) {
        DataComponentType<T> type = new DataComponentType<>("minecraft:" + path, encoder, decoder);
        BY_ID.put(type.id(), type);
        return type;
    }

    public static DataComponentType<?> byId(String id) {
        return BY_ID.get(id);
    }

    private DataComponents() {
    }
}
