// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.item.component;

import com.mojang.authlib.GameProfile;

/** The player a head shows. */
public record ResolvableProfile(GameProfile gameProfile) {

    public static ResolvableProfile createResolved(GameProfile profile) {
        return new ResolvableProfile(profile);
    }
}
