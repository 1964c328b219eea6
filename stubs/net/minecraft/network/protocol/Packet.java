// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.network.protocol;

import net.minecraft.world.scores.Scoreboard;

/** A packet to a player's client; applying it updates what that client shows. */
public interface Packet {
    void apply(Scoreboard clientScoreboard);
}
