/*
 * Shows a three-row chest screen split into three blocks of three columns. A click on any slot of
 * the left green block runs the yes callback and one on the right red block runs the no callback.
 * The middle block only shows the offered item with an info line. The menu never closes itself, so
 * the callbacks decide what happens next.
 */
package bef.esm.store;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

/**
 * 상점 확인 GUI
 *
 *  초록색 유리판  (왼쪽)  = 승인
 *   회색 유리판  (중간)  = 상품 아이템 표시 + 정보
 *   빨간 유리판  (오른쪽) = 취소
 */
public class StoreConfirmGui extends ChestMenu {

    /**
     * Slots run row by row, nine per row, so columns 0–2 of the three rows are 0–2, 9–11 and
     * 18–20; the middle and right arrays are the same shape shifted by three and six columns.
     */
    private static final int[] LEFT_SLOTS   = {0, 1, 2, 9, 10, 11, 18, 19, 20};
    private static final int[] MIDDLE_SLOTS = {3, 4, 5, 12, 13, 14, 21, 22, 23};
    /**
     * Row 1, column 4 (1*9+4 = 13) is the grid's centre and is also in MIDDLE_SLOTS, so the item
     * has to be placed after the gray panes or they would cover it.
     */
    private static final int   ITEM_SLOT    = 13; // 가운데 슬롯
    private static final int[] RIGHT_SLOTS  = {6, 7, 8, 15, 16, 17, 24, 25, 26};
    private final Runnable onYes;
    private final Runnable onNo;

    /**
     * @param displayItem  표시할 아이템
     * @param infoText     가운데 슬롯 하단 Lore에 표시할 텍스트
     */
    public StoreConfirmGui(int syncId, Inventory playerInventory,
                           ItemStack displayItem, String infoText,
                           Runnable onYes, Runnable onNo) {
        super(MenuType.GENERIC_9x3, syncId, playerInventory,
                new SimpleContainer(27), 3);
        this.onYes = onYes;
        this.onNo  = onNo;
        build(displayItem, infoText);
    }

    private void build(ItemStack displayItem, String infoText) {
        // 초록색 유리판 – 승인
        ItemStack green = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.GREEN));
        green.set(DataComponents.CUSTOM_NAME, Component.literal("§a승인"));
        for (int slot : LEFT_SLOTS) getContainer().setItem(slot, green.copy());

        // 회색 유리판 – 가운데 빈 슬롯
        ItemStack gray = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        gray.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        for (int slot : MIDDLE_SLOTS) getContainer().setItem(slot, gray.copy());

        // 가운데 슬롯 – 상품 아이템 + 설명
        ItemStack item = displayItem.copy();
        item.set(DataComponents.LORE,
                new ItemLore(List.of(Component.literal("§7" + infoText))));
        getContainer().setItem(ITEM_SLOT, item);

        // 빨간색 유리판 – 취소
        ItemStack red = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.RED));
        red.set(DataComponents.CUSTOM_NAME, Component.literal("§c취소"));
        for (int slot : RIGHT_SLOTS) getContainer().setItem(slot, red.copy());
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
        // Client-side clicks return early; super.clicked is never called, so no item can be picked
        // up or moved.
        if (!(player instanceof ServerPlayer)) return;
        // Any button or click type on a green slot confirms; player-inventory slots (27 and up)
        // match neither array and are ignored.
        if (contains(LEFT_SLOTS, slotIndex)) {
            onYes.run();
        } else if (contains(RIGHT_SLOTS, slotIndex)) {
            onNo.run();
        }
        // 중간 슬롯은 클릭 무시
    }

    private boolean contains(int[] array, int value) {
        for (int v : array) if (v == value) return true;
        return false;
    }

    /**
     * Always valid, so nothing like distance closes the screen.
     */
    @Override
    public boolean stillValid(Player player) { return true; }
}
