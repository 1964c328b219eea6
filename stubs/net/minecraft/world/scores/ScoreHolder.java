// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.scores;

/** Whatever has a score: a player, or a bare name. */
public interface ScoreHolder {

    String getScoreboardName();

    static ScoreHolder forNameOnly(String name) {
        return () -> name;
    }
}
