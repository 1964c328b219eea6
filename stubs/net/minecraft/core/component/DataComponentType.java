// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.core.component;

import java.util.function.Function;

import net.minecraft.nbt.Tag;

/** One kind of data an item stack can carry, and how it is written to and read from a tag. */
public final class DataComponentType<T> {

    private final String id;
    private final Function<T, Tag> encoder;
    private final Function<Tag, T> decoder;

    DataComponentType(String id, Function<T, Tag> encoder, Function<Tag, T> decoder) {
        this.id = id;
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public String id() {
        return id;
    }

    public Tag encode(Object value) {
        return encoder.apply((T) value);
    }

    /** Throws when the tag does not hold this kind of data. */
    public T decode(Tag tag) {
        return decoder.apply(tag);
    }
}
