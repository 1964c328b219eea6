/*
 * Holds one black-market offer: its item, shown name, grade and price.
 */
package bef.esm.store;

import net.minecraft.world.item.ItemStack;

public record BlackMarketItem(ItemStack item, String displayName, String grade, long price) {}
