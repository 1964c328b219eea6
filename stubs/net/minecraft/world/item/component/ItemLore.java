// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.network.chat.Component;

/** The lines shown under an item's name. */
public record ItemLore(List<Component> lines) {
}
