// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {

    /** The registries once the server has loaded them. */
    interface Frozen extends RegistryAccess {
    }
}
