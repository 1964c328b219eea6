// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

/** The game's client; player is null until it has joined a world. */
public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
