/*
 * Builds a three-row chest menu that acts as a hub. Every slot holds a gray pane, five slots hold
 * named items, and clicking one of those five on the server plays a chime, then opens another menu
 * or closes the view. The EsmContext given to the constructor is passed unchanged to each menu
 * opened from here. The override handles every click itself, so items never move.
 */
package bef.esm.gui;

import bef.esm.EsmContext;
import bef.esm.finance.FinanceGui;
import bef.esm.mypage.MyPageMenu;
import bef.esm.nation.NationGui;
import bef.esm.store.StoreGui;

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

public class MainMenu extends ChestMenu {

    /**
     * Slot indices count row by row in the 9-wide grid, so 10, 12, 14 and 16 sit at columns 1, 3,
     * 5 and 7 of the middle row, and 26 is the bottom-right corner.
     */
    public static final int SLOT_NATION = 10;
    public static final int SLOT_FINANCE = 12;
    public static final int SLOT_STORE = 14;
    public static final int SLOT_MY_PAGE = 16;
    public static final int SLOT_BACK = 26;

    private final EsmContext ctx;

    public MainMenu(int syncId, Inventory playerInventory, EsmContext ctx) {
        // The 27-slot container matches the 9x3 menu type and the row count of 3, and build()
        // fills it before the constructor returns.
        super(MenuType.GENERIC_9x3, syncId, playerInventory, new SimpleContainer(27), 3);
        this.ctx = ctx;
        build();
    }

    private void build() {
        // The blank-named pane is copied into each slot so no two slots share one stack. The
        // buttons placed afterwards overwrite five of those copies.
        ItemStack filler = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        for (int i = 0; i < 27; i++) {
            getContainer().setItem(i, filler.copy());
        }

        getContainer().setItem(SLOT_NATION, createItem(Items.DIAMOND_SWORD, "§b§l국가"));
        getContainer().setItem(SLOT_FINANCE, createItem(Items.GOLD_INGOT, "§e§l금융"));
        getContainer().setItem(SLOT_STORE, createItem(Items.EMERALD, "§a§l상점"));
        getContainer().setItem(SLOT_MY_PAGE, createItem(Items.PLAYER_HEAD, "§d§l나의 페이지"));
        getContainer().setItem(SLOT_BACK, createItem(Items.BARRIER, "§c뒤로가기"));
    }

    private ItemStack createItem(Item item, String name) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return stack;
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
        // Clicks on the client-side copy of the menu are ignored, so the chime and the menu switch
        // run only where the player is a ServerPlayer.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        // Passing null as the excluded player sends the sound to everyone near the block, the
        // clicker included. Filler slots stay silent.
        if (slotIndex == SLOT_NATION || slotIndex == SLOT_FINANCE || slotIndex == SLOT_STORE
                || slotIndex == SLOT_MY_PAGE || slotIndex == SLOT_BACK) {
            serverPlayer.level().playSound(null, serverPlayer.blockPosition(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
        }

        // Each button closes the current container before opening the next one. Because
        // super.clicked is never called, no slot lets an item be picked up, whether it holds a
        // button or filler.
        switch (slotIndex) {
            case SLOT_NATION -> {
                serverPlayer.closeContainer();
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (syncId, inventory, p) -> new NationGui(syncId, inventory, ctx),
                        Component.literal("국가")));
            }
            case SLOT_FINANCE -> {
                serverPlayer.closeContainer();
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (syncId, inventory, p) -> new FinanceGui(syncId, inventory, ctx),
                        Component.literal("금융")));
            }
            case SLOT_STORE -> {
                serverPlayer.closeContainer();
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (syncId, inventory, p) -> new StoreGui(syncId, inventory, ctx),
                        Component.literal("상점")));
            }
            case SLOT_MY_PAGE -> {
                serverPlayer.closeContainer();
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (syncId, inventory, p) -> new MyPageMenu(syncId, inventory, ctx),
                        Component.literal("나의 페이지")));
            }
            case SLOT_BACK -> {
                serverPlayer.closeContainer();
            }
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
