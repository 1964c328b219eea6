/*
 * Shows one nation's 54-slot shared storage as a six-row chest menu. It takes the container from
 * the storage manager and writes it back to disk whenever a viewer closes the menu.
 */
package bef.esm.nation;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

public class NationStorageGui extends ChestMenu {

    private final NationStorageManager storageManager;
    private final String nationKey;

    public NationStorageGui(int syncId, Inventory playerInventory, NationStorageManager storageManager, String nationKey) {
        // Six rows of nine slots match the 54 slots the manager gives every container.
        super(MenuType.GENERIC_9x6, syncId, playerInventory, storageManager.getContainer(nationKey), 6);
        this.storageManager = storageManager;
        this.nationKey = nationKey;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Every close writes the whole container for this key, whoever else still has it open.
        storageManager.saveContainer(nationKey);
    }

    @Override
    public boolean stillValid(Player player) {
        // Returns true for every player, so the menu never closes itself because of distance.
        return true;
    }
}
