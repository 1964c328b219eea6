// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;

/** The client's side of a player; in the console host both sides run in one process. */
public class LocalPlayer {

    private final ServerPlayer serverPlayer;

    public LocalPlayer(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    public boolean isShiftKeyDown() {
        return serverPlayer.isShiftKeyDown();
    }
}
