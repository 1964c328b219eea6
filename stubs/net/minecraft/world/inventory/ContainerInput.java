// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.inventory;

/** How a slot was clicked: a plain click, or a shift-click that moves the stack across. */
public enum ContainerInput {
    PICKUP, QUICK_MOVE
}
