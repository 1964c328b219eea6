// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.item.enchantment;

/** An enchantment as its registry holds it; the stand-in needs nothing but its key. */
public final class Enchantment {
}
