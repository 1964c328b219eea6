// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.network.chat.numbers;

/** Draws no number at all. */
public final class BlankFormat implements NumberFormat {
    public static final BlankFormat INSTANCE = new BlankFormat();
}
