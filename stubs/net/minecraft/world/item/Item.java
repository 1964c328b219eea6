// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

public final class Item implements ItemLike {

    private final Identifier id;

    Item(Identifier id) {
        this.id = id;
    }

    public Identifier id() {
        return id;
    }

    @Override
    public Item asItem() {
        return this;
    }
}
