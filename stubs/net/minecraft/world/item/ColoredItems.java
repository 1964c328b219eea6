// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;

/** One item per dye colour, e.g. gray_stained_glass_pane or lime_dye. */
public final class ColoredItems {

    private final Map<DyeColor, Item> items = new EnumMap<>(DyeColor.class);

    ColoredItems(String suffix) {
        for (DyeColor color : DyeColor.values()) items.put(color, Items.register(color.getName() + "_" + suffix));
    }

    public Item pick(DyeColor color) {
        return items.get(color);
    }
}
