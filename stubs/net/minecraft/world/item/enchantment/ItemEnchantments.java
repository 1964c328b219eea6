// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.item.enchantment;

import java.util.Map;

/** Enchantment id to level, in the order they were added. */
public record ItemEnchantments(Map<String, Integer> levels) {
}
