// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft;

public enum ChatFormatting {
    AQUA;

    /** The text without its § formatting codes. */
    public static String stripFormatting(String text) {
        return text.replaceAll("§.", "");
    }
}
