/*
 * Acts as a nation hub as a three-row chest menu: grey filler panes with five named buttons, and
 * each click is routed by slot index. Every branch except the back button first looks up the
 * clicker's nation through the shared context and stops with a failure message if the player does
 * not qualify. Passing branches close this container before opening the next menu. The
 * leave/delete branch either deletes the nation, converting every holder's balance of its currency
 * into the base currency, or removes a member. Clicks on any other slot, and clicks handled on the
 * client side, do nothing.
 */
package bef.esm.nation;

import bef.esm.EsmContext;
import bef.esm.finance.AccountManager;
import bef.esm.gui.MainMenu;

import java.util.Map;
import java.util.UUID;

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

public class NationGui extends ChestMenu {

    /**
     * Indices are row * 9 + column in the 27-slot grid, so 10 is row 1, column 1 and 26 is the
     * bottom-right slot.
     */
    public static final int SLOT_JOIN_CREATE = 10;
    public static final int SLOT_MANAGE = 12;
    public static final int SLOT_STORAGE = 14;
    public static final int SLOT_LEAVE_DELETE = 16;
    public static final int SLOT_BACK = 26;

    private final EsmContext ctx;

    public NationGui(int syncId, Inventory playerInventory, EsmContext ctx) {
        // The backing container is new and empty for each menu, so nothing placed in it persists.
        super(MenuType.GENERIC_9x3, syncId, playerInventory,
                new SimpleContainer(27), 3);
        this.ctx = ctx;
        build();
    }

    private void build() {
        // One template stack is built with a single-space name and copied into each slot, so every
        // slot holds its own stack.
        ItemStack filler = new ItemStack(
                Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        // The whole grid is filled first, and the button slots are then overwritten.
        for (int i = 0; i < 27; i++)
            getContainer().setItem(i, filler.copy());

        getContainer().setItem(SLOT_JOIN_CREATE,
                createItem(Items.COMPASS, "§a§l국가 가입 / 생성"));
        getContainer().setItem(SLOT_MANAGE,
                createItem(Items.WRITABLE_BOOK, "§e§l국가 관리"));
        getContainer().setItem(SLOT_STORAGE,
                createItem(Items.CHEST, "§6§l국가 창고"));
        getContainer().setItem(SLOT_LEAVE_DELETE,
                createItem(Items.TNT, "§c§l국가 탈퇴 / 삭제"));
        getContainer().setItem(SLOT_BACK,
                createItem(Items.BARRIER, "§c뒤로가기"));
    }

    private ItemStack createItem(Item item, String name) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return stack;
    }

    /**
     * super.clicked is never called, so on the server no item moves between slots. The buttons
     * only act as triggers.
     */
    @Override
    public void clicked(int slotIndex, int button,
            ContainerInput containerInput, Player player) {
        // The server-side player is needed for messages, sounds and opening menus.
        if (!(player instanceof ServerPlayer serverPlayer))
            return;

        switch (slotIndex) {
            case SLOT_JOIN_CREATE -> {
                // Only players with no nation may reach the join/create menu.
                if (ctx.nationManager().isInNation(serverPlayer.getUUID())) {
                    fail(serverPlayer, "이미 국가에 소속되어 있습니다.");
                    return;
                }
                playSuccessSound(serverPlayer);
                serverPlayer.closeContainer();
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (sid, inv, p) -> new NationJoinCreateGui(sid, inv, ctx),
                        Component.literal("국가 가입 / 생성")));
            }
            case SLOT_MANAGE -> {
                Nation nation = ctx.nationManager()
                        .getNationOfPlayer(serverPlayer.getUUID());
                if (nation == null) {
                    fail(serverPlayer, "먼저 국가에 가입해야 합니다.");
                    return;
                }
                // Membership alone is not enough: only the owner UUID opens management.
                if (!nation.ownerUuid().equals(serverPlayer.getUUID())) {
                    fail(serverPlayer, "국가장만 이용할 수 있습니다.");
                    return;
                }
                playSuccessSound(serverPlayer);
                serverPlayer.closeContainer();
                // The management menu receives only the nation's name, captured from the record
                // read above.
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (sid, inv, p) -> new NationManageGui(sid, inv, ctx,
                                nation.name()),
                        Component.literal("국가 관리")));
            }
            case SLOT_STORAGE -> {
                Nation nation = ctx.nationManager()
                        .getNationOfPlayer(serverPlayer.getUUID());
                if (nation == null) {
                    fail(serverPlayer, "국가에 소속되어 있어야 창고를 이용할 수 있습니다.");
                    return;
                }
                playSuccessSound(serverPlayer);
                serverPlayer.closeContainer();
                // The storage key is the lower-cased name, so names differing only in case produce
                // the same key.
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (sid, inv, p) -> new NationStorageGui(sid, inv,
                                ctx.storageManager(),
                                nation.name().toLowerCase()),
                        Component.literal(nation.name() + " 국가 창고")));
            }
            case SLOT_LEAVE_DELETE -> {
                Nation nation = ctx.nationManager()
                        .getNationOfPlayer(serverPlayer.getUUID());
                if (nation == null) {
                    fail(serverPlayer, "소속된 국가가 없습니다.");
                    return;
                }
                playSuccessSound(serverPlayer);
                // The owner deletes the whole nation, and any other member only leaves it.
                if (nation.ownerUuid().equals(serverPlayer.getUUID())) {
                    // 국가장: 국가 삭제 + 국가 통화 BEF 환급
                    refundCurrencyToBef(nation, serverPlayer);
                    // Deletion runs after the refund, so the currency code and name used for
                    // refunds come from the record that was already read.
                    ctx.nationManager().deleteNation(nation.name());
                    serverPlayer.closeContainer();
                    serverPlayer.sendSystemMessage(
                            Component.literal(
                                    "§c국가 '" + nation.name() + "'이(가) 삭제되었습니다. " +
                                            "(보유 화폐는 BEF로 환급되었습니다)"));
                } else {
                    // 국가원: 탈퇴
                    ctx.nationManager().leaveNation(serverPlayer);
                    // The container is closed after leaving, and the message uses the name from
                    // the record read before the change.
                    serverPlayer.closeContainer();
                    serverPlayer.sendSystemMessage(
                            Component.literal(
                                    "§e국가 '" + nation.name() + "'에서 탈퇴했습니다."));
                }
            }
            case SLOT_BACK -> {
                playSuccessSound(serverPlayer);
                serverPlayer.closeContainer();
                serverPlayer.openMenu(new SimpleMenuProvider(
                        (sid, inv, p) -> new MainMenu(sid, inv, ctx),
                        Component.literal("BEF ESM")));
            }
        }
    }

    private void fail(ServerPlayer player, String message) {
        player.sendSystemMessage(Component.literal("§c" + message));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.NOTE_BLOCK_BASS.value(),
                SoundSource.MASTER, 1.0f, 1.0f);
    }

    /**
     * 국가 삭제 시 해당 국가 통화의 모든 보유자에게 BEF로 환급한다.
     */
    private void refundCurrencyToBef(Nation nation, ServerPlayer requester) {
        // For each holder, the balance is converted with toBef, the holder's balance in the nation
        // currency is cleared, and the converted amount is deposited in the base currency. For
        // example, if a holder has 500 and toBef returns 250, the 500 balance is cleared and 250
        // is deposited.
        String currencyCode = nation.currencyCode();

        // 해당 화폐를 보유한 모든 플레이어 조회
        Map<UUID, Long> holders = ctx.accountManager().getAllHoldersOf(currencyCode);

        for (Map.Entry<UUID, Long> entry : holders.entrySet()) {
            UUID holderUuid = entry.getKey();
            long amount = entry.getValue();
            long befAmount = ctx.exchangeRateManager().toBef(amount, currencyCode);

            // 국가 통화 제거 후 BEF 입금
            ctx.accountManager().clearCurrency(holderUuid, currencyCode);
            ctx.accountManager().deposit(holderUuid, AccountManager.BASE_CURRENCY, befAmount);

            // 온라인 플레이어에게 알림
            ServerPlayer online = requester.level().getServer()
                    .getPlayerList().getPlayer(holderUuid);
            if (online != null) {
                online.sendSystemMessage(Component.literal(
                        "§e국가 '" + nation.name() + "'이(가) 삭제되어 보유하신 " +
                                amount + " " + currencyCode + "이(가) " +
                                befAmount + " BEF로 환급되었습니다."));
            }
        }
    }

    private void playSuccessSound(ServerPlayer player) {
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP,
                SoundSource.MASTER, 1.0f, 1.0f);
    }

    @Override
    public boolean stillValid(Player player) {
        // Always true, so the server never closes this menu on its own for distance or a missing
        // block.
        return true;
    }
}
