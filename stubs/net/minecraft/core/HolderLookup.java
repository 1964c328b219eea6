// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup {

    /** The registries of a running server. */
    interface Provider {

        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<T>> registry);

        default <V> RegistryOps<V> createSerializationContext(DynamicOps<V> ops) {
            return new RegistryOps<>(ops);
        }
    }

    /** One registry; asking for a key it lacks throws. */
    @FunctionalInterface
    interface RegistryLookup<T> {
        Holder.Reference<T> getOrThrow(ResourceKey<T> key);
    }
}
