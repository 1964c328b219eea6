// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** A value as the registries hand it out. */
public interface Holder<T> {

    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }

    /** A registered value together with its key. */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
    }
}
