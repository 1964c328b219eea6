/*
 * Builds a server-side three-row chest menu that serves as the finance hub. Every slot is filled
 * with gray glass, then five slots are replaced with named items that act as buttons. clicked is
 * overridden without calling the parent, so no item ever moves. Instead each button slot sends
 * chat output: balances from the account manager, usage help for the transfer command, a not-ready
 * notice, or the ore and currency rates from ExchangeRateManager. The back button reopens
 * MainMenu. EsmContext is the only state, shared with the managers it supplies and passed on to
 * MainMenu.
 */
package bef.esm.finance;

import bef.esm.EsmContext;
import bef.esm.gui.MainMenu;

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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class FinanceGui extends ChestMenu {

    /**
     * Indices count across rows of nine: 10 is 9 + 1 (middle row, second column), and 26 is the
     * last slot, bottom right.
     */
    public static final int SLOT_BALANCE = 10;
    public static final int SLOT_TRANSFER = 12;
    public static final int SLOT_STOCK = 14;
    public static final int SLOT_EXCHANGE = 16;
    public static final int SLOT_BACK = 26;

    private final EsmContext ctx;

    public FinanceGui(int syncId, Inventory playerInventory, EsmContext ctx) {
        // The 27-slot container matches GENERIC_9x3 and the row count of 3.
        super(MenuType.GENERIC_9x3, syncId, playerInventory, new SimpleContainer(27), 3);
        this.ctx = ctx;
        // Called in the constructor so the container is filled before the menu is shown.
        build();
    }

    private void build() {
        ItemStack filler = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        // A single-space name keeps the filler panes from showing their default item name.
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        // Each slot gets its own copy rather than one shared stack instance.
        for (int i = 0; i < 27; i++) getContainer().setItem(i, filler.copy());

        // Button items are placed after the filler, overwriting those five slots.
        getContainer().setItem(SLOT_BALANCE, createItem(Items.GOLD_INGOT, "§e§l잔액"));
        getContainer().setItem(SLOT_TRANSFER, createItem(Items.GOLD_NUGGET, "§a§l송금"));
        getContainer().setItem(SLOT_STOCK, createItem(Items.PAPER, "§7§l주식 (준비중)"));
        getContainer().setItem(SLOT_EXCHANGE, createItem(Items.EMERALD, "§a§l환전"));
        getContainer().setItem(SLOT_BACK, createItem(Items.BARRIER, "§c뒤로가기"));
    }

    private ItemStack createItem(Item item, String name) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return stack;
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
        // Only the server player's call acts, so messages and sounds come from the server. Slots
        // outside the five cases, including filler, do nothing.
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        switch (slotIndex) {
            case SLOT_BALANCE -> {
                Map<String, Long> balances = ctx.accountManager().getAllBalances(serverPlayer.getUUID());
                serverPlayer.sendSystemMessage(Component.literal("§b§l=== 보유 화폐 ==="));
                // A player with no accounts gets a notice instead of a bare header.
                if (balances.isEmpty()) {
                    serverPlayer.sendSystemMessage(Component.literal("§7보유중인 화폐가 없습니다."));
                } else {
                    balances.forEach((code, amount) ->
                            serverPlayer.sendSystemMessage(Component.literal("§f" + code + " : §e" + amount))
                    );
                }
                // The success sound plays even when no balances are listed.
                playSuccessSound(serverPlayer);
            }
            case SLOT_TRANSFER -> {
                serverPlayer.sendSystemMessage(Component.literal("§b채팅창에 \"/송금 <닉네임> <수량 또는 all> <화폐코드>\"를 입력해주세요."));
                serverPlayer.sendSystemMessage(Component.literal("§7예시: /송금 Player123 100 BEF"));
                playSuccessSound(serverPlayer);
            }
            case SLOT_STOCK -> {
                fail(serverPlayer, "주식 기능은 준비중입니다!");
            }
            case SLOT_EXCHANGE -> {
                // 광물 환율 전체 표시
                serverPlayer.sendSystemMessage(Component.literal("§b§l=== 현재 환율 ==="));
                // Names come in registry insertion order, and getOrePrice shows any stored
                // override in place of the default.
                for (String oreName : OreExchangeRegistry.getAllNames()) {
                    long price = ctx.exchangeRateManager().getOrePrice(oreName);
                    serverPlayer.sendSystemMessage(Component.literal("§f" + oreName + " 1개 §7= §e" + price + " BEF"));
                }
                // 외화 환율 — BEF 제외
                for (String code : ctx.exchangeRateManager().getAllCurrencyCodes()) {
                    // Skipped because getAllCurrencyCodes always adds BEF, which would print as 1
                    // BEF = 1.0 BEF.
                    if (code.equals(AccountManager.BASE_CURRENCY)) continue;
                    double rate = ctx.exchangeRateManager().getRate(code);
                    serverPlayer.sendSystemMessage(Component.literal("§f1 BEF §7= §e" + rate + " " + code));
                }
                serverPlayer.sendSystemMessage(Component.literal("§b채팅창에 \"/환전 <수량> <보유화폐 또는 광물이름> <목표화폐>\"를 입력해주세요."));
                serverPlayer.sendSystemMessage(Component.literal("§7예시: /환전 100 BEF SAH  또는  /환전 10 iron BEF"));
                playSuccessSound(serverPlayer);
            }
            case SLOT_BACK -> {
                // The chest closes first, then MainMenu opens with the same context.
                serverPlayer.closeContainer();
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (syncId, inventory, p) -> new MainMenu(syncId, inventory, ctx),
                        Component.literal("BEF ESM")
                ));
            }
        }
    }

    /**
     * Played at the player's block position with no excluded player, so the clicking player also
     * hears it.
     */
    private void playSuccessSound(ServerPlayer player) {
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
    }

    /**
     * Failures get red text and a bass note, unlike the orb sound used on success.
     */
    private void fail(ServerPlayer player, String message) {
        player.sendSystemMessage(Component.literal("§c" + message));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
    }

    /**
     * Always true, so the menu never closes because of distance; no block backs it.
     */
    @Override
    public boolean stillValid(Player player) { return true; }
}
