// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.server;

import net.minecraft.world.scores.Scoreboard;

/** The server's own scoreboard, where nation teams live. */
public class ServerScoreboard extends Scoreboard {
}
