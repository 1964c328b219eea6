/*
 * Builds the store hub, a three-row chest of blank gray panes with four shop buttons on the middle
 * row and a back button in the bottom-right corner. A button click plays a pickup sound, closes
 * this screen and opens the matching shop, or the main menu for back. The same context is handed
 * to every screen it opens, so they all reach the same managers. The black-market button opens its
 * shop only while the black-market manager reports it open.
 */
package bef.esm.store;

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

public class StoreGui extends ChestMenu {

    /**
     * Middle row, columns 1, 3, 5 and 7 (9+1 up to 9+7); 26 is the last slot of the bottom row.
     */
    public static final int SLOT_CONSTRUCTION = 10;
    public static final int SLOT_USER_SHOP    = 12;
    public static final int SLOT_MAINO        = 14;
    public static final int SLOT_BLACK_MARKET = 16;
    public static final int SLOT_BACK         = 26;

    private final EsmContext ctx;

    public StoreGui(int syncId, Inventory playerInventory, EsmContext ctx) {
        super(MenuType.GENERIC_9x3, syncId, playerInventory,
                new SimpleContainer(27), 3);
        this.ctx = ctx;
        build();
    }

    private void build() {
        ItemStack filler = new ItemStack(
                Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        // All 27 slots are filled first so the buttons set afterwards overwrite only their own
        // slots and every other slot shows an unnamed pane.
        for (int i = 0; i < 27; i++) getContainer().setItem(i, filler.copy());

        getContainer().setItem(SLOT_CONSTRUCTION, createItem(Items.BRICKS,             "§6§l건축상점"));
        getContainer().setItem(SLOT_USER_SHOP,    createItem(Items.EMERALD,           "§a§l유저상점"));
        getContainer().setItem(SLOT_MAINO,        createItem(Items.MINECART,          "§7§lMAINO"));
        getContainer().setItem(SLOT_BLACK_MARKET, createItem(Items.ENDER_EYE,         "§5§l블랙마켓"));
        getContainer().setItem(SLOT_BACK,         createItem(Items.BARRIER,           "§c뒤로가기"));
    }

    private ItemStack createItem(Item item, String name) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return stack;
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
        // Only the server acts; super.clicked is not called, so no pane or button can be taken
        // out.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        // The sound plays before the switch, so a click on a closed black market still plays it,
        // followed by the failure bass note.
        if (slotIndex == SLOT_CONSTRUCTION || slotIndex == SLOT_USER_SHOP || slotIndex == SLOT_MAINO || slotIndex == SLOT_BLACK_MARKET || slotIndex == SLOT_BACK) {
            // 메뉴 항목 클릭 시 효과음
            serverPlayer.level().playSound(null, serverPlayer.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
        }

        // The slot constants are compile-time constants, which lets them serve as case labels; any
        // other slot has no effect.
        switch (slotIndex) {
            case SLOT_CONSTRUCTION -> {
                // The current menu is closed before the next opens; the provider lambda builds the
                // new menu from the sync id and inventory the server passes it.
                serverPlayer.closeContainer();
                // Both paged shops start at page 0.
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (syncId, inv, p) -> new ConstructionShopGui(syncId, inv, ctx, 0),
                        Component.literal("건축상점")));
            }
            case SLOT_USER_SHOP -> {
                serverPlayer.closeContainer();
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (syncId, inv, p) -> new UserShopGui(syncId, inv, ctx, 0),
                        Component.literal("유저상점")));
            }
            case SLOT_MAINO -> {
                serverPlayer.closeContainer();
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (syncId, inv, p) -> new MainoGui(syncId, inv, ctx),
                        Component.literal("MAINO")));
            }
            case SLOT_BLACK_MARKET -> {
                // When closed, the player gets a message and stays on this screen.
                if (!ctx.blackMarketManager().isOpen()) {
                    fail(serverPlayer, "블랙마켓이 폐장 상태입니다.");
                    return;
                }
                serverPlayer.closeContainer();
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (syncId, inv, p) -> new BlackMarketGui(syncId, inv, ctx, ctx.blackMarketManager()),
                        Component.literal("블랙마켓")));
            }
            case SLOT_BACK -> {
                serverPlayer.closeContainer();
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (syncId, inv, p) -> new MainMenu(syncId, inv, ctx),
                        Component.literal("BEF ESM")));
            }
        }
    }

    /**
     * Failure feedback: a red chat message plus a bass note heard at the player's position.
     */
    private void fail(ServerPlayer player, String message) {
        player.sendSystemMessage(Component.literal("§c" + message));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.NOTE_BLOCK_BASS.value(),
                SoundSource.MASTER, 1.0f, 1.0f);
    }

    /**
     * Always valid, so distance never closes the hub.
     */
    @Override
    public boolean stillValid(Player player) { return true; }
}
