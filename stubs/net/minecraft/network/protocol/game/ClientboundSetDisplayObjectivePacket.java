// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

/** Shows an objective the client already has in a display slot. */
public class ClientboundSetDisplayObjectivePacket implements Packet {

    private final DisplaySlot slot;
    private final String objectiveName;

    public ClientboundSetDisplayObjectivePacket(DisplaySlot slot, Objective objective) {
        this.slot = slot;
        this.objectiveName = objective == null ? null : objective.getName();
    }

    @Override
    public void apply(Scoreboard client) {
        client.setDisplayObjective(slot, objectiveName == null ? null : client.getObjective(objectiveName));
    }
}
