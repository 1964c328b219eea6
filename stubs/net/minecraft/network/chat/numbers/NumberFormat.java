// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.network.chat.numbers;

/** How a score's number is drawn beside its line. */
public interface NumberFormat {
}
