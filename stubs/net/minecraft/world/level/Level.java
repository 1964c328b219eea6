// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.level;

/** A dimension of the world; the server's levels are ServerLevels. */
public abstract class Level {
}
