// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.network.chat;

/** One chat line a player sent. */
public record PlayerChatMessage(String signedContent) {
}
