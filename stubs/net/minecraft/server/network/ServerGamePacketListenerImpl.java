// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Scoreboard;

/**
 * One play connection of a player. Packets sent on it are applied to what its client shows;
 * a rejoin opens a new connection whose client has seen nothing.
 */
public class ServerGamePacketListenerImpl {

    private final ServerPlayer player;
    /** The scoreboard as this connection's client knows it. */
    public final Scoreboard clientScoreboard = new Scoreboard();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public void send(Packet packet) {
        packet.apply(clientScoreboard);
    }
}
