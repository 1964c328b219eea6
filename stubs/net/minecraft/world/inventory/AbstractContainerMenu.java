// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

/** A screen of slots open for one player. */
public abstract class AbstractContainerMenu {

    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.containerId = containerId;
    }

    /** While false, the server closes the menu on its next tick. */
    public abstract boolean stillValid(Player player);

    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
    }

    /** Called when the menu closes. */
    public void removed(Player player) {
    }
}
