// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** Builds a menu with the given title when a player opens it. */
public record SimpleMenuProvider(MenuConstructor menuConstructor, Component getDisplayName) {
}
