// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.nbt;

/** A piece of NBT data; toString() gives its SNBT text, which TagParser reads back. */
public interface Tag {
}
