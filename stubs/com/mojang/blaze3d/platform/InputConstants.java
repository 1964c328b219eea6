// Stand-in for Minecraft's input constants (not served by any registry here): written from the mod's calls.
package com.mojang.blaze3d.platform;

/** Key codes are the keyboard's own codes for the letters. */
public final class InputConstants {

    public static final int KEY_B = 66;
    public static final int KEY_F = 70;

    public enum Type {
        KEYSYM
    }

    private InputConstants() {
    }
}
