/*
 * Shows every user shop listing in a 6-row chest menu, 45 per page, with paging arrows, a balance
 * display, and buttons to the player's own listings and back to the store. The clicked override
 * routes each slot to one of three things: navigation, a buy or reclaim confirmation for a
 * listing, or, for a player inventory slot, starting a new listing. Listing slots are tied to
 * listing ids through slotListingMap, which build fills once per page. Every action ends by
 * closing this menu and opening a fresh one, so each view is rebuilt from the manager's current
 * list.
 */
package bef.esm.store;

import bef.esm.EsmContext;
import bef.esm.finance.AccountManager;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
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

public class UserShopGui extends ChestMenu {

    /**
     * Slots 0-44 hold listings. The bottom row, 45-53, holds controls, and any control slot not
     * set keeps the gray filler.
     */
    private static final int ITEMS_PER_PAGE = 45;
    private static final int SLOT_PREV_PAGE = 48;
    private static final int SLOT_BALANCE = 49;
    private static final int SLOT_NEXT_PAGE = 50;
    private static final int SLOT_MY_LISTINGS = 51;
    private static final int SLOT_BACK = 53;

    private final EsmContext ctx;
    private final int page;
    /**
     * This is the manager's own list object, so it changes as listings are bought or cancelled
     * while this menu is open.
     */
    private final List<UserShopListing> allListings;
    /**
     * Maps a chest slot (0-44) to the id of the listing shown there. A slot whose item failed to
     * decode has no entry.
     */
    private final Map<Integer, String> slotListingMap = new HashMap<>();

    public UserShopGui(int syncId, Inventory playerInventory, EsmContext ctx, int page) {
        super(MenuType.GENERIC_9x6, syncId, playerInventory, new SimpleContainer(54), 6);
        this.ctx = ctx;
        this.page = page;
        this.allListings = ctx.userShopManager().getAllListings();
        // playerInventory.player must be a ServerPlayer, or this cast throws.
        build((ServerPlayer) playerInventory.player);
    }

    private void build(ServerPlayer player) {
        ItemStack filler = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        // All 54 chest slots are filled first, so every slot not set below shows the unnamed gray
        // pane.
        for (int i = 0; i < 54; i++) {
            getContainer().setItem(i, filler.copy());
        }

        // Example: page 1 with 50 listings gives startIndex 45 and endIndex 50, so listings 45-49
        // land in slots 0-4. A page past the end gives endIndex below startIndex, and no listings
        // are shown.
        int startIndex = page * ITEMS_PER_PAGE;
        int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, allListings.size());

        for (int i = startIndex; i < endIndex; i++) {
            UserShopListing listing = allListings.get(i);
            int slot = i - startIndex;
            ItemStack stack = deserializeForDisplay(listing, player.level().getServer());
            // An undecodable listing leaves its slot as filler and unmapped, so clicks on it do
            // nothing.
            if (stack == null) continue;

            List<Component> lore = new ArrayList<>();
            lore.add(Component.literal("§7판매자: §f" + listing.sellerName));
            lore.add(Component.literal("§7가격: §e" + listing.price + " BEF"));
            lore.add(Component.literal("§a좌클릭 §7- 구매"));
            lore.add(Component.literal("§c우클릭 §7- 회수 (본인만)"));
            stack.set(DataComponents.LORE, new ItemLore(lore));

            getContainer().setItem(slot, stack);
            slotListingMap.put(slot, listing.id);
        }

        if (page > 0) {
            ItemStack prev = new ItemStack(Items.ARROW);
            prev.set(DataComponents.CUSTOM_NAME, Component.literal("§e이전 페이지"));
            getContainer().setItem(SLOT_PREV_PAGE, prev);
        }

        // The next arrow appears only when listings remain after this page, and clicked repeats
        // the same check before paging.
        if (endIndex < allListings.size()) {
            ItemStack next = new ItemStack(Items.ARROW);
            next.set(DataComponents.CUSTOM_NAME, Component.literal("§e다음 페이지"));
            getContainer().setItem(SLOT_NEXT_PAGE, next);
        }

        ItemStack balanceItem = new ItemStack(Items.GOLD_INGOT);
        balanceItem.set(DataComponents.CUSTOM_NAME, Component.literal("§e§l내 잔액"));
        List<Component> balanceLore = new ArrayList<>();
        // Each currency code is listed with its amount, in the map's iteration order.
        Map<String, Long> balances = ctx.accountManager().getAllBalances(player.getUUID());
        if (balances.isEmpty()) {
            balanceLore.add(Component.literal("§7보유중인 화폐가 없습니다."));
        } else {
            balances.forEach((code, amount) ->
                    balanceLore.add(Component.literal("§f" + code + " §7: §e" + amount))
            );
        }
        balanceItem.set(DataComponents.LORE, new ItemLore(balanceLore));
        getContainer().setItem(SLOT_BALANCE, balanceItem);

        ItemStack myListingsItem = new ItemStack(Items.CHEST);
        myListingsItem.set(DataComponents.CUSTOM_NAME, Component.literal("§b§l내 판매목록"));
        getContainer().setItem(SLOT_MY_LISTINGS, myListingsItem);

        ItemStack backItem = new ItemStack(Items.BARRIER);
        backItem.set(DataComponents.CUSTOM_NAME, Component.literal("§c뒤로가기"));
        getContainer().setItem(SLOT_BACK, backItem);
    }

    /**
     * Rebuilds the stored item from its SNBT text with the server's registries. Any parse
     * exception or codec error gives null instead of throwing.
     */
    private ItemStack deserializeForDisplay(UserShopListing listing, MinecraftServer server) {
        try {
            RegistryAccess.Frozen registries = server.registryAccess();
            CompoundTag tag = TagParser.parseCompoundFully(listing.itemNbt);
            DataResult<ItemStack> parsed = ItemStack.CODEC.parse(
                    registries.createSerializationContext(NbtOps.INSTANCE), tag
            );
            return parsed.result().map(ItemStack::copy).orElse(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * super.clicked is never called, so no click moves stacks in or out of this menu. Only the
     * actions below happen.
     */
    @Override
    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        // The page bound is checked here because the slot still receives clicks when it holds
        // filler instead of an arrow.
        if (slotIndex == SLOT_PREV_PAGE && page > 0) {
            openPage(serverPlayer, page - 1);
            return;
        }

        if (slotIndex == SLOT_NEXT_PAGE && (page + 1) * ITEMS_PER_PAGE < allListings.size()) {
            openPage(serverPlayer, page + 1);
            return;
        }

        if (slotIndex == SLOT_MY_LISTINGS) {
            serverPlayer.level().playSound(null, serverPlayer.blockPosition(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
            serverPlayer.closeContainer();
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (syncId, inventory, p) -> new MyItemGui(syncId, inventory, ctx),
                    Component.literal("내 판매목록")
            ));
            return;
        }

        if (slotIndex == SLOT_BACK) {
            serverPlayer.level().playSound(null, serverPlayer.blockPosition(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
            serverPlayer.closeContainer();
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (syncId, inventory, p) -> new StoreGui(syncId, inventory, ctx),
                    Component.literal("상점")
            ));
            return;
        }

        if (slotIndex == SLOT_BALANCE) return;

        // Slots 0-44 are listing slots, and slotListingMap decides whether a listing is there.
        if (slotIndex >= 0 && slotIndex < ITEMS_PER_PAGE) {
            String listingId = slotListingMap.get(slotIndex);
            if (listingId == null) return;
            handleListingClick(serverPlayer, listingId, button);
            return;
        }

        // Indices 54 and up are the player's inventory slots that ChestMenu adds below the chest.
        if (slotIndex >= 54) {
            handleInventoryClick(serverPlayer, slotIndex);
        }
    }

    /**
     * Re-reads the listing by id, since it may have been sold or cancelled after this page was
     * built, then opens a confirmation screen. The seller gets a reclaim prompt and anyone else
     * gets a purchase prompt. Both prompts show the decoded item and take a cancel action that
     * reopens this page.
     */
    private void handleListingClick(ServerPlayer player, String listingId, int button) {
        UserShopListing listing = ctx.userShopManager().getListing(listingId);
        if (listing == null) return;

        // Ownership compares UUID strings, matching how listings store the seller.
        boolean isOwner = listing.sellerUuid.equals(player.getUUID().toString());
        ItemStack displayItem = deserializeForDisplay(listing, player.level().getServer());
        if (displayItem == null) return;

        if (isOwner) {
            player.closeContainer();
            player.openMenu(new SimpleMenuProvider(
                    (syncId, inventory, p) -> new StoreConfirmGui(syncId, inventory,
                            displayItem,
                            "회수하시겠습니까? (가격: " + listing.price + " BEF)",
                            () -> doCancel(player, listingId),
                            () -> reopenShop(player)
                    ),
                    Component.literal("회수 확인")
            ));
        } else {
            player.closeContainer();
            player.openMenu(new SimpleMenuProvider(
                    (syncId, inventory, p) -> new StoreConfirmGui(syncId, inventory,
                            displayItem,
                            "구매하시겠습니까? (가격: " + listing.price + " BEF)",
                            () -> doPurchase(player, listingId),
                            () -> reopenShop(player)
                    ),
                    Component.literal("구매 확인")
            ));
        }
    }

    /**
     * Runs when a buyer confirms. It looks the listing up again because the lookup made before the
     * confirmation screen may be stale.
     */
    private void doPurchase(ServerPlayer player, String listingId) {
        UserShopListing listing = ctx.userShopManager().getListing(listingId);
        if (listing == null) {
            player.sendSystemMessage(Component.literal("§c이미 판매되었거나 존재하지 않는 상품입니다."));
            player.level().playSound(null, player.blockPosition(),
                    SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
            reopenShop(player);
            return;
        }

        // Money is taken before the item is removed from the manager. If removal then fails, the
        // same price is deposited back below.
        if (!ctx.accountManager().withdraw(player.getUUID(), AccountManager.BASE_CURRENCY, listing.price)) {
            player.sendSystemMessage(Component.literal("§c잔액이 부족합니다."));
            player.level().playSound(null, player.blockPosition(),
                    SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
            reopenShop(player);
            return;
        }

        ItemStack purchased = ctx.userShopManager().purchaseListing(listingId, player.level().getServer());
        if (purchased == null) {
            ctx.accountManager().deposit(player.getUUID(), AccountManager.BASE_CURRENCY, listing.price);
            reopenShop(player);
            return;
        }

        // Whatever the inventory could not take stays in the stack and is dropped at the player's
        // position.
        boolean added = player.getInventory().add(purchased);
        if (!added || !purchased.isEmpty()) player.drop(purchased, false);

        // The seller is paid only after the item has been delivered, using the price read before
        // the purchase.
        ctx.accountManager().deposit(UUID.fromString(listing.sellerUuid), AccountManager.BASE_CURRENCY, listing.price);

        player.sendSystemMessage(Component.literal("§a구매 완료! (-" + listing.price + " BEF)"));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
        reopenShop(player);
    }

    /**
     * cancelListing checks that the player is the seller and returns null otherwise, so a
     * non-owner gets the failure message.
     */
    private void doCancel(ServerPlayer player, String listingId) {
        ItemStack returned = ctx.userShopManager().cancelListing(listingId, player.getUUID(), player.level().getServer());
        if (returned == null) {
            player.sendSystemMessage(Component.literal("§c회수에 실패했습니다."));
            player.level().playSound(null, player.blockPosition(),
                    SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
            reopenShop(player);
            return;
        }

        boolean added = player.getInventory().add(returned);
        if (!added || !returned.isEmpty()) player.drop(returned, false);

        player.sendSystemMessage(Component.literal("§a상품을 회수했습니다."));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
        reopenShop(player);
    }

    private void handleInventoryClick(ServerPlayer player, int slotIndex) {
        // Menu slots after the chest are the main inventory rows (9-35), then the hotbar (0-8)
        int relativeSlot = slotIndex - 54;
        // Example: slotIndex 60 gives relativeSlot 6 and inventory slot 15, while slotIndex 81
        // gives relativeSlot 27 and hotbar slot 0.
        int invSlot;
        if (relativeSlot < 27) {
            invSlot = relativeSlot + 9;
        } else {
            invSlot = relativeSlot - 27;
        }

        ItemStack clicked = player.getInventory().getItem(invSlot);
        if (clicked == null || clicked.isEmpty()) return;

        ItemStack toSell = clicked.copy();

        // The item is held in the session until the player enters a price
        ctx.userShopSessionManager().startRegistration(player.getUUID(), toSell);
        // Setting the count to zero empties the inventory slot, so the copy held in the session is
        // the only instance of the item while the message below asks for a price.
        clicked.setCount(0);
        player.closeContainer();
        player.sendSystemMessage(Component.literal(
                "§b" + toSell.getHoverName().getString() + "§b을(를) 얼마에 파시겠습니까? (숫자만, BEF 화폐)"
        ));
    }

    private void openPage(ServerPlayer player, int targetPage) {
        player.closeContainer();
        player.openMenu(new SimpleMenuProvider(
                (syncId, inventory, p) -> new UserShopGui(syncId, inventory, ctx, targetPage),
                Component.literal("유저상점")
        ));
    }

    /**
     * Reopens the same page number this menu showed. If that page is now past the end, it opens
     * with no listings.
     */
    private void reopenShop(ServerPlayer player) {
        player.closeContainer();
        player.openMenu(new SimpleMenuProvider(
                (syncId, inventory, p) -> new UserShopGui(syncId, inventory, ctx, page),
                Component.literal("유저상점")
        ));
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
