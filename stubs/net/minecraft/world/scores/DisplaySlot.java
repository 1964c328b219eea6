// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.scores;

public enum DisplaySlot {
    SIDEBAR
}
