// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/** A player's 36 slots: 0-8 the hotbar, 9-35 the main inventory. */
public class Inventory extends SimpleContainer {

    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    /** The live slots, without armour and offhand. */
    public List<ItemStack> getNonEquipmentItems() {
        return getItems();
    }
}
