// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

/** Method 0 adds the objective on the client, 1 removes it. */
public class ClientboundSetObjectivePacket implements Packet {

    private final String name;
    private final Component displayName;
    private final int method;

    public ClientboundSetObjectivePacket(Objective objective, int method) {
        this.name = objective.getName();
        this.displayName = objective.getDisplayName();
        this.method = method;
    }

    @Override
    public void apply(Scoreboard client) {
        Objective existing = client.getObjective(name);
        if (method == 0 && existing == null) {
            client.addObjective(name, ObjectiveCriteria.DUMMY, displayName, ObjectiveCriteria.RenderType.INTEGER, true, null);
        } else if (method == 1 && existing != null) {
            client.removeObjective(existing);
        }
    }
}
