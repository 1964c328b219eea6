/*
 * Builds the 9x4 chest screen of the black market and runs its purchase flow. The constructor
 * fills every slot with grey filler, then places the current stock from BlackMarketManager into
 * four fixed slots, along with a balance display and a back button. A click on a stock slot opens
 * StoreConfirmGui with callbacks into doPurchase and reopenShop. doPurchase rechecks the market,
 * withdraws the price in the base currency, marks the entry sold and hands over a copy of the
 * item, and each of its outcomes ends by opening a fresh BlackMarketGui.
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

public class BlackMarketGui extends ChestMenu {

    /**
     * Position i in this array shows stock entry i, so slot 14 shows stock index 2; clicked uses
     * the same array to map a slot back to its stock index.
     */
    private static final int[] ITEM_SLOTS = {10, 12, 14, 16};
    private static final int SLOT_BALANCE = 31;
    private static final int SLOT_BACK = 35;

    private final EsmContext ctx;
    private final BlackMarketManager blackMarketManager;

    public BlackMarketGui(int syncId, Inventory playerInventory, EsmContext ctx,
                          BlackMarketManager blackMarketManager) {
        // The 36-slot backing container matches the 4 rows of 9 in GENERIC_9x4, and every slot
        // constant here falls inside it.
        super(MenuType.GENERIC_9x4, syncId, playerInventory, new SimpleContainer(36), 4);
        this.ctx = ctx;
        this.blackMarketManager = blackMarketManager;
        build((ServerPlayer) playerInventory.player);
    }

    private void build(ServerPlayer player) {
        ItemStack filler = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        for (int i = 0; i < 36; i++) {
            // Each slot gets its own copy, so no two slots share one mutable stack.
            getContainer().setItem(i, filler.copy());
        }

        List<BlackMarketItem> stock = blackMarketManager.getCurrentStock();

        // Stops at whichever runs out first: stock entries past the fourth are not shown, and with
        // fewer entries the leftover item slots keep the filler.
        for (int i = 0; i < ITEM_SLOTS.length && i < stock.size(); i++) {
            int slot = ITEM_SLOTS[i];
            BlackMarketItem marketItem = stock.get(i);

            // isSold also returns true for an index outside the sold array, so such an entry shows
            // as sold out.
            if (blackMarketManager.isSold(i)) {
                ItemStack soldOut = new ItemStack(Items.BARRIER);
                soldOut.set(DataComponents.CUSTOM_NAME, Component.literal("§c품절"));
                getContainer().setItem(slot, soldOut);
            } else {
                // The copy takes the lore and name, so the stock item that doPurchase later copies
                // for the buyer stays unchanged.
                ItemStack display = marketItem.item().copy();
                List<Component> lore = new ArrayList<>();
                lore.add(Component.literal("§7등급: " + gradeColor(marketItem.grade()) + marketItem.grade()));
                lore.add(Component.literal("§7가격: §e" + marketItem.price() + " BEF"));
                lore.add(Component.literal("§a클릭 §7- 구매"));
                display.set(DataComponents.LORE, new ItemLore(lore));
                display.set(DataComponents.CUSTOM_NAME,
                        Component.literal(gradeColor(marketItem.grade()) + marketItem.displayName()));
                getContainer().setItem(slot, display);
            }
        }

        ItemStack balanceItem = new ItemStack(Items.GOLD_INGOT);
        balanceItem.set(DataComponents.CUSTOM_NAME, Component.literal("§e§l내 잔액"));
        List<Component> balanceLore = new ArrayList<>();
        // One lore line per currency code with its amount; an empty map gives a single line saying
        // no currency is held.
        Map<String, Long> balances = ctx.accountManager().getAllBalances(player.getUUID());
        if (balances.isEmpty()) {
            balanceLore.add(Component.literal("§7보유중인 화폐가 없습니다."));
        } else {
            balances.forEach((code, amount) -> balanceLore.add(
                    Component.literal("§f" + code + " §7: §e" + amount)));
        }
        balanceItem.set(DataComponents.LORE, new ItemLore(balanceLore));
        getContainer().setItem(SLOT_BALANCE, balanceItem);

        ItemStack backItem = new ItemStack(Items.BARRIER);
        backItem.set(DataComponents.CUSTOM_NAME, Component.literal("§c뒤로가기"));
        getContainer().setItem(SLOT_BACK, backItem);
    }

    private String gradeColor(String grade) {
        // S and A each get their own colour code, and any other grade falls back to green; the
        // result prefixes both the grade line and the item name.
        return switch (grade) {
            case "S" -> "§5§l";
            case "A" -> "§9§l";
            default  -> "§a§l";
        };
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
        // Only the server side acts, and super.clicked is never called, so the menu's default slot
        // handling never runs.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        if (slotIndex == SLOT_BACK) {
            serverPlayer.level().playSound(null, serverPlayer.blockPosition(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
            serverPlayer.closeContainer();
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (syncId, inventory, p) -> new StoreGui(syncId, inventory, ctx),
                    Component.literal("상점")));
            return;
        }

        if (slotIndex == SLOT_BALANCE) return;

        // Maps the clicked slot to a stock index; filler and other non-item slots leave -1, and
        // the click is ignored.
        int itemIndex = -1;
        for (int i = 0; i < ITEM_SLOTS.length; i++) {
            if (ITEM_SLOTS[i] == slotIndex) { itemIndex = i; break; }
        }
        if (itemIndex == -1) return;

        List<BlackMarketItem> stock = blackMarketManager.getCurrentStock();
        if (itemIndex >= stock.size() || blackMarketManager.isSold(itemIndex)) {
            serverPlayer.sendSystemMessage(Component.literal("§c이미 품절된 상품입니다."));
            serverPlayer.level().playSound(null, serverPlayer.blockPosition(),
                    SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
            return;
        }

        BlackMarketItem marketItem = stock.get(itemIndex);
        // The lambdas need an effectively final copy because itemIndex is reassigned inside the
        // loop.
        final int finalItemIndex = itemIndex;

        serverPlayer.closeContainer();
        // The callbacks capture this player, index and record, so the purchase targets the entry
        // that was clicked.
        serverPlayer.openMenu(new SimpleMenuProvider(
                (syncId, inventory, p) -> new StoreConfirmGui(
                        syncId, inventory,
                        marketItem.item(),
                        "구매하시겠습니까? (가격: " + marketItem.price() + " BEF)",
                        () -> doPurchase(serverPlayer, finalItemIndex, marketItem),
                        () -> reopenShop(serverPlayer)
                ),
                Component.literal("구매 확인")
        ));
    }

    /**
     * Sold state is checked again, because another player may have bought the item while the
     * confirm screen was open; and the market may have closed or rolled new stock meanwhile.
     */
    private void doPurchase(ServerPlayer player, int itemIndex, BlackMarketItem marketItem) {
        // The reference comparison requires the record captured at click time to be the same
        // object that is still at that index.
        if (blackMarketManager.isSold(itemIndex) || !blackMarketManager.isOpen()
                || blackMarketManager.getCurrentStock().get(itemIndex) != marketItem) {
            player.sendSystemMessage(Component.literal("§c이미 품절된 상품입니다."));
            player.level().playSound(null, player.blockPosition(),
                    SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
            reopenShop(player);
            return;
        }

        // Money is taken before anything is marked, so a failed withdrawal leaves both the balance
        // and the sold flag unchanged.
        boolean success = ctx.accountManager().withdraw(player.getUUID(), AccountManager.BASE_CURRENCY, marketItem.price());
        if (!success) {
            player.sendSystemMessage(Component.literal("§c잔액이 부족합니다."));
            player.level().playSound(null, player.blockPosition(),
                    SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
            reopenShop(player);
            return;
        }

        // Marked before the item is given, so a later confirm by another player for this index
        // fails the check above.
        blackMarketManager.markSold(itemIndex);

        ItemStack give = marketItem.item().copy();
        boolean added = player.getInventory().add(give);
        // Inventory.add shrinks the stack by what fits; whatever is left, or the whole stack if
        // nothing fit, is dropped at the player.
        if (!added || !give.isEmpty()) {
            player.drop(give, false);
        }

        player.sendSystemMessage(Component.literal(
                "§a" + marketItem.displayName() + " 구매 완료! (-" + marketItem.price() + " BEF)"));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
        reopenShop(player);
    }

    /**
     * Opens a new instance so build runs again with the current stock, sold flags and balances.
     */
    private void reopenShop(ServerPlayer player) {
        player.closeContainer();
        player.openMenu(new SimpleMenuProvider(
                (syncId, inventory, p) -> new BlackMarketGui(syncId, inventory, ctx, blackMarketManager),
                Component.literal("블랙마켓")));
    }

    @Override
    public boolean stillValid(Player player) {
        // Once the market stops being open this returns false, and the server then closes the
        // screen for the viewer.
        return blackMarketManager.isOpen();
    }
}
