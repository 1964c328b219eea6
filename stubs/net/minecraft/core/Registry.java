// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.core;

/** A registry of T; only its key type is used. */
public interface Registry<T> {
}
