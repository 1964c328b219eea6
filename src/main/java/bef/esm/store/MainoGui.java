/*
 * Shows a placeholder chest screen for a feature that is not available yet: every slot holds a
 * blank-named gray pane, a minecart notice sits in the center, and a barrier in the last slot
 * leads back. clicked handles input only on the server. The back slot reopens StoreGui with the
 * shared context, and any other slot answers with a chat message and a bass note.
 */
package bef.esm.store;

import bef.esm.EsmContext;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class MainoGui extends ChestMenu {
    /**
     * Last slot of the 3-row grid: row 2, column 8, so 2 * 9 + 8 = 26.
     */
    public static final int SLOT_BACK = 26;

    private final EsmContext ctx;

    public MainoGui(int syncId, Inventory playerInventory, EsmContext ctx) {
        // The final argument is the row count, which matches the 27-slot container.
        super(MenuType.GENERIC_9x3, syncId, playerInventory, new SimpleContainer(27), 3);
        this.ctx = ctx;
        build();
    }

    private void build() {
        ItemStack filler = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        for (int i = 0; i < 27; i++) {
            // copy() gives each slot its own stack instead of one shared instance across all 27
            // slots.
            getContainer().setItem(i, filler.copy());
        }
        ItemStack noticeItem = new ItemStack(Items.MINECART);
        noticeItem.set(DataComponents.CUSTOM_NAME, Component.literal("\u00a77MAINO\ub294 \uc900\ube44\uc911\uc785\ub2c8\ub2e4"));
        // Center of the grid: row 1, column 4, so 9 + 4 = 13. It replaces the filler placed there.
        getContainer().setItem(13, noticeItem);
        ItemStack backItem = new ItemStack(Items.BARRIER);
        backItem.set(DataComponents.CUSTOM_NAME, Component.literal("\u00a7c\ub4a4\ub85c\uac00\uae30"));
        getContainer().setItem(SLOT_BACK, backItem);
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
        // Client-side calls return at once, and because super.clicked is never called, no click
        // moves or takes any item, including the filler and the buttons.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        if (slotIndex == SLOT_BACK) {
            serverPlayer.level().playSound(null, serverPlayer.blockPosition(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
            serverPlayer.closeContainer();
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (syncId, inventory, p) -> new StoreGui(syncId, inventory, ctx),
                    Component.literal("\uc0c1\uc810")));
            return;
        }

        serverPlayer.sendSystemMessage(Component.literal("\u00a7c\uc900\ube44\uc911\uc785\ub2c8\ub2e4!"));
        serverPlayer.level().playSound(null, serverPlayer.blockPosition(),
                SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
