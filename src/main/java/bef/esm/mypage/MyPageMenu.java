/*
 * Builds a 27-slot chest screen of gray filler with five button items and turns clicks on those
 * slots into MyPageActions calls or a return to MainMenu. The constructor fills the container
 * once; clicked handles every click itself and never calls the parent, so no item can be picked up
 * or moved. The EsmContext is kept only so the back button can rebuild MainMenu.
 */
package bef.esm.mypage;

import bef.esm.EsmContext;
import bef.esm.gui.MainMenu;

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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * 마이페이지 GUI (27슬롯)
 * ┌─────────┬──────────┬─────────┬─────────┐
 * │         │          │         │         │
 * │    홈   │    수도   │ 엔더CH  │  도움말 │
 * │  (10)   │   (12)   │  (14)  │  (16)  │
 * └─────────┴──────────┴─────────┴─────────┘
 * │                                    BACK │
 * └─────────────────────────────────────────┘
 */
public class MyPageMenu extends ChestMenu {

    /**
     * Slot indexes count row by row from 0 in the 9-wide grid, so 10, 12, 14 and 16 sit in the
     * middle row and 26 is the bottom-right corner.
     */
    public static final int SLOT_HOME = 10;
    public static final int SLOT_CAPITAL = 12;
    public static final int SLOT_ENDER_CHEST = 14;
    public static final int SLOT_HELP = 16;
    public static final int SLOT_BACK = 26;

    private final EsmContext ctx;

    public MyPageMenu(int containerId, Inventory playerInventory, EsmContext ctx) {
        super(MenuType.GENERIC_9x3, containerId, playerInventory, new SimpleContainer(27), 3);
        this.ctx = ctx;
        build();
    }

    private void build() {
        // Each slot gets its own copy because ItemStack is mutable and one shared instance would
        // link the slots; the five buttons then overwrite their slots, and the blank-space name
        // hides the pane's default name.
        ItemStack filler = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        for (int i = 0; i < 27; i++) {
            getContainer().setItem(i, filler.copy());
        }

        getContainer().setItem(SLOT_HOME, createItem(Items.ENDER_PEARL, "§b§l홈"));
        getContainer().setItem(SLOT_CAPITAL, createItem(Items.BEACON, "§5§l수도"));
        getContainer().setItem(SLOT_ENDER_CHEST, createItem(Items.ENDER_CHEST, "§5§l엔더상자"));
        getContainer().setItem(SLOT_HELP, createItem(Items.BOOK, "§e§l도움"));
        getContainer().setItem(SLOT_BACK, createItem(Items.BARRIER, "§c뒤로가기"));
    }

    private ItemStack createItem(Item item, String name) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return stack;
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
        // Clicks are acted on only on the server side; on the client this returns before anything
        // happens.
        if (!(player instanceof ServerPlayer sp)) return;

        // The confirmation sound plays only for the five button slots, not for filler.
        if (slotIndex == SLOT_HOME || slotIndex == SLOT_CAPITAL || slotIndex == SLOT_ENDER_CHEST
                || slotIndex == SLOT_HELP || slotIndex == SLOT_BACK) {
            sp.level().playSound(null, sp.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1f, 1f);
        }

        switch (slotIndex) {
            case SLOT_HOME -> {
                sp.closeContainer();
                MyPageActions.teleportHome(sp);
            }
            case SLOT_CAPITAL -> {
                sp.closeContainer();
                MyPageActions.teleportOwnCapital(sp);
            }
            case SLOT_ENDER_CHEST -> {
                sp.closeContainer();
                MyPageActions.openEnderChest(sp);
            }
            // Help does not close the menu; the chat lines are sent while it stays open.
            case SLOT_HELP -> MyPageActions.sendHelp(sp);
            case SLOT_BACK -> {
                sp.closeContainer();
                // The container is closed before the main menu opens, and the new MainMenu gets
                // the same context.
                sp.openMenu(new SimpleMenuProvider(
                        (id, inv, p) -> new MainMenu(id, inv, ctx),
                        Component.literal("BEF ESM")
                ));
            }
        }
    }

    /**
     * Always valid, so the menu is never closed by the usual distance or state check.
     */
    @Override
    public boolean stillValid(Player player) { return true; }
}
