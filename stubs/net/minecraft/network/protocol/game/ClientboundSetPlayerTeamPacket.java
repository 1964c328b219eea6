// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

/** Creates or updates a team on the client, with its members when asked to. */
public class ClientboundSetPlayerTeamPacket implements Packet {

    private final String name;
    private final Component prefix;
    private final List<String> players;

    private ClientboundSetPlayerTeamPacket(String name, Component prefix, List<String> players) {
        this.name = name;
        this.prefix = prefix;
        this.players = players;
    }

    public static ClientboundSetPlayerTeamPacket createAddOrModifyPacket(PlayerTeam team, boolean createWithPlayers) {
        return new ClientboundSetPlayerTeamPacket(team.getName(), team.getPlayerPrefix(),
                createWithPlayers ? List.copyOf(team.getPlayers()) : List.of());
    }

    @Override
    public void apply(Scoreboard client) {
        PlayerTeam team = client.getPlayerTeam(name);
        if (team == null) team = client.addPlayerTeam(name);
        team.setPlayerPrefix(prefix);
        for (String player : players) client.addPlayerToTeam(player, team);
    }
}
