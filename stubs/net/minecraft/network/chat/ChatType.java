// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.network.chat;

public final class ChatType {

    /** How a chat line is decorated for its receivers. */
    public record Bound() {
    }

    private ChatType() {
    }
}
