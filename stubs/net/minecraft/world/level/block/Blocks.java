// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.level.block;

public final class Blocks {

    public static final Block AIR = new Block();
    public static final Block IRON_BLOCK = new Block();

    private Blocks() {
    }
}
