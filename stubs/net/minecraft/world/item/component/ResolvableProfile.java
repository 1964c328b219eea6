// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.item.component;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

/** The player a head shows. */
public record ResolvableProfile(GameProfile gameProfile) {

    public static ResolvableProfile createResolved(GameProfile profile) {
        return new ResolvableProfile(profile);
    }

    /** Only the id is known; the game looks up the rest, so the name stays empty here. */
    public static ResolvableProfile createUnresolved(UUID id) {
        return new ResolvableProfile(new GameProfile(id, ""));
    }
}
