// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

/** A data format that may also look entries up in the server's registries. */
public record RegistryOps<T>(DynamicOps<T> delegate) implements DynamicOps<T> {
}
