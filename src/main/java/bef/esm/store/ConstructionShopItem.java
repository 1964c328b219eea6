package bef.esm.store;

import net.minecraft.world.item.Item;

/**
 * The price is fixed in the GUI, so only the item and its shown name are stored.
 */
public record ConstructionShopItem(Item item, String displayName) {
}
