/*
 * Shows a yes/no screen about another player: nine green slots on the left, nine red on the right,
 * and gray slots in the middle with that player's head at the center. The two Runnables given to
 * the constructor are the only outcome; clicked runs onYes for a left slot and onNo for a right
 * slot and ignores the rest, without closing the menu or calling the parent, so items cannot be
 * moved.
 */
package bef.esm.nation;

import java.util.List;
import java.util.UUID;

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
import net.minecraft.world.item.component.ResolvableProfile;

/**
 * 확인 GUI (3x9)
 * 왼쪽 3x3 = 승인, 오른쪽 3x3 = 거절, 중간 = 플레이어 머리
 */
public class ConfirmGui extends ChestMenu {

    /**
     * Each array is a 3x3 block of the 9-wide grid, columns 0–2, 3–5 and 6–8 across all three
     * rows; HEAD_SLOT 13 lies inside MIDDLE_SLOTS.
     */
    private static final int[] LEFT_SLOTS = {0, 1, 2, 9, 10, 11, 18, 19, 20};
    private static final int[] MIDDLE_SLOTS = {3, 4, 5, 12, 13, 14, 21, 22, 23};
    private static final int HEAD_SLOT = 13;
    private static final int[] RIGHT_SLOTS = {6, 7, 8, 15, 16, 17, 24, 25, 26};

    private final Runnable onYes;
    private final Runnable onNo;

    public ConfirmGui(int containerId, Inventory playerInventory,
                      UUID targetUuid, String targetName, String infoText,
                      Runnable onYes, Runnable onNo) {
        super(MenuType.GENERIC_9x3, containerId, playerInventory, new SimpleContainer(27), 3);
        this.onYes = onYes;
        this.onNo = onNo;
        build(targetUuid, targetName, infoText);
    }

    private void build(UUID targetUuid, String targetName, String infoText) {
        // 왼쪽: 초록 유리판 (승인)
        ItemStack greenPane = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.GREEN));
        greenPane.set(DataComponents.CUSTOM_NAME, Component.literal("§a승인"));
        for (int s : LEFT_SLOTS) {
            getContainer().setItem(s, greenPane.copy());
        }

        // 중간: 회색 유리판 + 플레이어 머리
        ItemStack grayPane = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        grayPane.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        for (int s : MIDDLE_SLOTS) {
            getContainer().setItem(s, grayPane.copy());
        }

        // The head is set after the gray panes so it replaces the pane at slot 13; the profile
        // holds only the UUID, left unresolved for the skin to be looked up later, and infoText
        // becomes one gray lore line.
        ItemStack head = new ItemStack(Items.PLAYER_HEAD);
        head.set(DataComponents.PROFILE, ResolvableProfile.createUnresolved(targetUuid));
        head.set(DataComponents.CUSTOM_NAME, Component.literal("§f" + targetName));
        head.set(DataComponents.LORE, new ItemLore(List.of(Component.literal("§7" + infoText))));
        getContainer().setItem(HEAD_SLOT, head);

        // 오른쪽: 빨간 유리판 (거절)
        ItemStack redPane = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.RED));
        redPane.set(DataComponents.CUSTOM_NAME, Component.literal("§c거절"));
        for (int s : RIGHT_SLOTS) {
            getContainer().setItem(s, redPane.copy());
        }
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
        if (!(player instanceof ServerPlayer)) return;

        // For example, slot 10 is in LEFT_SLOTS and runs onYes, slot 16 is in RIGHT_SLOTS and runs
        // onNo, and slot 13 matches neither; every further click runs the callback again.
        if (contains(LEFT_SLOTS, slotIndex)) {
            onYes.run();
        } else if (contains(RIGHT_SLOTS, slotIndex)) {
            onNo.run();
        }
        // 중간/기타 슬롯 클릭은 무시
    }

    /**
     * Linear scan over the nine entries of the given array.
     */
    private boolean contains(int[] arr, int val) {
        for (int v : arr) if (v == val) return true;
        return false;
    }

    @Override
    public boolean stillValid(Player player) { return true; }
}
