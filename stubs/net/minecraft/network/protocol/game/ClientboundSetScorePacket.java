// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.network.protocol.game;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ScoreHolder;
import net.minecraft.world.scores.Scoreboard;

/** Sets a holder's score in an objective the client has; unknown objectives are ignored. */
public record ClientboundSetScorePacket(String owner, String objectiveName, int score,
                                        Optional<Component> display, Optional<NumberFormat> numberFormat) implements Packet {

    @Override
    public void apply(Scoreboard client) {
        Objective objective = client.getObjective(objectiveName);
        if (objective != null) client.getOrCreatePlayerScore(ScoreHolder.forNameOnly(owner), objective).set(score);
    }
}
