// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.nbt;

/** How much a read may allocate; the stand-in reads without a limit. */
public final class NbtAccounter {

    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter();
    }

    private NbtAccounter() {
    }
}
