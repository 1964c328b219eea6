// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.entity.player;

/** A player on either side; on the server every player is a ServerPlayer. */
public abstract class Player {
}
