package bef.esm.store;

import net.minecraft.world.item.Item;

/**
 * Every entry costs ConstructionShopRegistry.PRICE, so only the item and its shown name are stored.
 */
public record ConstructionShopItem(Item item, String displayName) {
}
