/*
 * Shows the construction shop as a six-row chest menu. The top five rows list one page of
 * ConstructionShopRegistry items, and the bottom row holds paging arrows, a balance display and a
 * back button. The constructor fills the container once through build, and the menu is not changed
 * in place after that. Every click goes through clicked, which may reopen a new instance for
 * another page or the store. A purchase click withdraws the base currency, hands over the item,
 * then reopens the same page so the shown balance is current.
 */
package bef.esm.store;

import bef.esm.EsmContext;
import bef.esm.finance.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
import net.minecraft.world.item.component.ItemLore;

public class ConstructionShopGui extends ChestMenu {

    /**
     * Its account manager supplies both the balance lore and the purchase withdrawal.
     */
    private final EsmContext ctx;
    /**
     * Zero-based page index, fixed for this instance; changing page means opening a new menu.
     */
    private final int page;
    private final List<ConstructionShopItem> allItems;

    /**
     * Items go in slots 0 to 44, the first five rows; the bottom row starts at slot 45, and the
     * controls sit at 48, 49, 50 and 53 within it.
     */
    private static final int ITEMS_PER_PAGE = 45;
    private static final int SLOT_PREV_PAGE = 48;
    private static final int SLOT_BALANCE = 49;
    private static final int SLOT_NEXT_PAGE = 50;
    private static final int SLOT_BACK = 53;

    public ConstructionShopGui(int syncId, Inventory playerInventory, EsmContext ctx, int page) {
        // Six rows of nine give the 54-slot container that build fills.
        super(MenuType.GENERIC_9x6, syncId, playerInventory, new SimpleContainer(54), 6);
        this.ctx = ctx;
        this.page = page;
        this.allItems = ConstructionShopRegistry.getAllItems();
        // The cast assumes the menu is built on the server side, where the player is a
        // ServerPlayer; build needs that player for the balance lookup.
        build((ServerPlayer) playerInventory.player);
    }

    private void build(ServerPlayer player) {
        // 배경 회색 창유리
        ItemStack filler = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        // A one-space name replaces the pane's default name in its tooltip; a copy goes into each
        // slot so every slot holds its own stack.
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        for (int i = 0; i < 54; i++)
            getContainer().setItem(i, filler.copy());

        // 아이템 표시
        int startIdx = page * ITEMS_PER_PAGE;
        // Clamps the last page; with 50 items, page 1 gives startIdx 45 and endIdx 50, so only
        // slots 0 to 4 get items and the rest keep the filler.
        int endIdx = Math.min(startIdx + ITEMS_PER_PAGE, allItems.size());

        for (int i = startIdx; i < endIdx; i++) {
            ConstructionShopItem shopItem = allItems.get(i);
            int slot = i - startIdx;

            ItemStack display = new ItemStack(shopItem.item());
            display.set(DataComponents.CUSTOM_NAME,
                    Component.literal("§f" + shopItem.displayName()));
            display.set(DataComponents.LORE, new ItemLore(List.of(
                    Component.literal("§7가격: §e" + ConstructionShopRegistry.PRICE + " BEF §7(개당)"),
                    Component.literal("§a좌클릭 §7- 1개 구매"),
                    Component.literal("§a쉬프트+좌클릭 §7- 64개 구매"))));
            getContainer().setItem(slot, display);
        }

        // 이전 페이지
        if (page > 0) {
            ItemStack prev = new ItemStack(Items.ARROW);
            prev.set(DataComponents.CUSTOM_NAME, Component.literal("§e이전 페이지"));
            getContainer().setItem(SLOT_PREV_PAGE, prev);
        }

        // 다음 페이지
        if (endIdx < allItems.size()) {
            // Shown only when items remain past this page, the same condition clicked checks
            // before moving forward.
            ItemStack next = new ItemStack(Items.ARROW);
            next.set(DataComponents.CUSTOM_NAME, Component.literal("§e다음 페이지"));
            getContainer().setItem(SLOT_NEXT_PAGE, next);
        }

        // 잔액
        ItemStack balItem = new ItemStack(Items.GOLD_INGOT);
        balItem.set(DataComponents.CUSTOM_NAME, Component.literal("§e§l내 잔액"));
        List<Component> lore = new ArrayList<>();
        // Lists every currency the player holds, one lore line per code, not only the base
        // currency used for payment.
        Map<String, Long> balances = ctx.accountManager().getAllBalances(player.getUUID());
        if (balances.isEmpty()) {
            lore.add(Component.literal("§7보유중인 화폐가 없습니다."));
        } else {
            balances.forEach((code, amount) -> lore.add(Component.literal("§f" + code + " §7: §e" + amount)));
        }
        balItem.set(DataComponents.LORE, new ItemLore(lore));
        getContainer().setItem(SLOT_BALANCE, balItem);

        // 상점으로 돌아가기
        ItemStack back = new ItemStack(Items.BARRIER);
        back.set(DataComponents.CUSTOM_NAME, Component.literal("§c뒤로가기"));
        getContainer().setItem(SLOT_BACK, back);
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
        // super.clicked is never called, so no vanilla slot pickup or move happens and the display
        // stacks cannot be taken.
        if (!(player instanceof ServerPlayer serverPlayer))
            return;

        // 페이지 이동
        if (slotIndex == SLOT_PREV_PAGE && page > 0) {
            openPage(serverPlayer, page - 1);
            return;
        }
        // Uses the same bound as build, so clicking slot 50 on the last page falls through here
        // and is then rejected by the slot range check.
        if (slotIndex == SLOT_NEXT_PAGE && (page + 1) * ITEMS_PER_PAGE < allItems.size()) {
            openPage(serverPlayer, page + 1);
            return;
        }
        if (slotIndex == SLOT_BACK) {
            serverPlayer.level().playSound(null, serverPlayer.blockPosition(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1f, 1f);
            serverPlayer.closeContainer();
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (syncId, inv, p) -> new StoreGui(syncId, inv, ctx),
                    Component.literal("상점")));
            return;
        }
        if (slotIndex == SLOT_BALANCE)
            return;

        // 아이템 클릭 - 구매 처리
        if (slotIndex < 0 || slotIndex >= ITEMS_PER_PAGE)
            return;

        // Maps a slot back to a list index, e.g. slot 3 on page 2 is item 93; a filler slot past
        // the last item fails the size check and does nothing.
        int actualIdx = page * ITEMS_PER_PAGE + slotIndex;
        if (actualIdx >= allItems.size())
            return;

        ConstructionShopItem shopItem = allItems.get(actualIdx);
        // A shift-click arrives as QUICK_MOVE and buys 64; any other click type, including a
        // right-click, buys one.
        boolean buy64 = containerInput == ContainerInput.QUICK_MOVE;
        int amount = buy64 ? 64 : 1;
        // The unit price is the registry's flat PRICE, as the lore shows: 64 items cost 19,200 BEF.
        long totalPrice = ConstructionShopRegistry.PRICE * amount;

        // 잔액 확인 및 출금
        if (!ctx.accountManager().withdraw(serverPlayer.getUUID(), AccountManager.BASE_CURRENCY, totalPrice)) {
            // The withdrawal runs before any item is created, so a failed payment leaves both
            // balance and inventory untouched.
            serverPlayer.sendSystemMessage(Component.literal(
                    "§c잔액이 부족합니다. (필요: " + totalPrice + " BEF)"));
            serverPlayer.level().playSound(null, serverPlayer.blockPosition(),
                    SoundEvents.NOTE_BLOCK_BASS.value(),
                    SoundSource.MASTER, 1f, 1f);
            return;
        }

        // 인벤토리에 지급
        ItemStack give = new ItemStack(shopItem.item(), amount);
        // Inventory.add places what fits and leaves any remainder in give, so leftover items are
        // dropped at the player rather than lost.
        boolean added = serverPlayer.getInventory().add(give);
        if (!added || !give.isEmpty()) {
            serverPlayer.drop(give, false);
        }

        serverPlayer.sendSystemMessage(Component.literal(
                "§a" + shopItem.displayName() + " " + amount + "개 구매 완료! (-" + totalPrice + " BEF)"));
        serverPlayer.level().playSound(null, serverPlayer.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1f, 1f);

        // GUI 새로고침 (잔액 변경 반영)
        openPage(serverPlayer, page);
    }

    /**
     * Replaces this menu with a new instance for targetPage, which rebuilds every slot, including
     * the balance lore.
     */
    private void openPage(ServerPlayer player, int targetPage) {
        player.closeContainer();
        player.openMenu(new SimpleMenuProvider(
                (syncId, inv, p) -> new ConstructionShopGui(syncId, inv, ctx, targetPage),
                Component.literal("건축상점")));
    }

    /**
     * Always true, so the menu stays open whatever the player's position.
     */
    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
