// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A chest of the given rows. Its slots are numbered: the container's 0..rows*9-1, then the main
 * inventory (9-35), then the hotbar (0-8). A shift-click moves a whole stack across; nothing else
 * moves.
 */
public class ChestMenu extends AbstractContainerMenu {

    private final Container container;
    private final Inventory playerInventory;
    private final int containerRows;

    public ChestMenu(MenuType<?> menuType, int containerId, Inventory playerInventory, Container container, int rows) {
        super(menuType, containerId);
        this.container = container;
        this.playerInventory = playerInventory;
        this.containerRows = rows;
    }

    public static ChestMenu threeRows(int containerId, Inventory playerInventory, Container container) {
        return new ChestMenu(MenuType.GENERIC_9x3, containerId, playerInventory, container, 3);
    }

    public Container getContainer() {
        return container;
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
        int size = containerRows * 9;
        if (containerInput != ContainerInput.QUICK_MOVE || slotIndex < 0 || slotIndex >= size + 36) return;
        boolean fromChest = slotIndex < size;
        Container from = fromChest ? container : playerInventory;
        int index = fromChest ? slotIndex : slotIndex - size < 27 ? slotIndex - size + 9 : slotIndex - size - 27;
        ItemStack stack = from.getItem(index);
        if (stack.isEmpty()) return;
        (fromChest ? playerInventory : container).add(stack);
        if (stack.isEmpty()) from.setItem(index, ItemStack.EMPTY);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
