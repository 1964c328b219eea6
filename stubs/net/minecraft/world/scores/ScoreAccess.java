// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.scores;

/** One holder's score in one objective. */
@FunctionalInterface
public interface ScoreAccess {
    void set(int score);
}
