// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.network;

/** The bytes of one payload on its way to the server; the mod's payloads have no fields to write. */
public class RegistryFriendlyByteBuf {
}
