// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.nbt;

public record IntTag(int getAsInt) implements Tag {

    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    @Override
    public String toString() {
        return Integer.toString(getAsInt);
    }
}
