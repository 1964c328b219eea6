/*
 * Lists the viewing player's own user-shop listings on a 3-row chest screen and lets the player
 * withdraw one. build asks the shop manager for the seller's listings, rebuilds each stored item
 * from its saved tag text, adds price lore, and records which listing id sits in which slot. A
 * click turns the slot back into an id, rebuilds the item and opens a confirm screen: confirming
 * runs doCancel and declining reopens this screen. doCancel also reopens it, so the list is always
 * rebuilt from the manager.
 */
package bef.esm.store;

import bef.esm.EsmContext;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.TagParser;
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

public class MyItemGui extends ChestMenu {
    public static final int SLOT_BACK = 26;

    private final EsmContext ctx;
    // slotIndex -> userShopListingId
    private final Map<Integer, String> slotListingMap = new HashMap<>();

    public MyItemGui(int syncId, Inventory playerInventory, EsmContext ctx) {
        super(MenuType.GENERIC_9x3, syncId, playerInventory, new SimpleContainer(27), 3);
        this.ctx = ctx;
        // The cast assumes the menu is created on the server, where the inventory's player is a
        // ServerPlayer; anywhere else it throws ClassCastException.
        build((ServerPlayer) playerInventory.player);
    }

    private void build(ServerPlayer player) {
        ItemStack filler = new ItemStack(Items.STAINED_GLASS_PANE.pick(DyeColor.GRAY));
        filler.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        for (int i = 0; i < 27; i++) {
            getContainer().setItem(i, filler.copy());
        }

        // 본인 리스팅 표시 (슬롯 0~25)
        List<UserShopListing> myListings = ctx.userShopManager().getListingsBySeller(player.getUUID());
        int slot = 0;
        for (UserShopListing listing : myListings) {
            // Slots 0 to 25 hold listings and 26 is the back button, so at most 26 listings are
            // shown and any later ones are left out.
            if (slot >= SLOT_BACK) break;

            ItemStack stack = deserializeForDisplay(listing, player);
            // A listing whose item cannot be rebuilt still uses up its slot, keeping the filler
            // and getting no map entry, so clicking it does nothing; if the fourth listing fails,
            // slot 3 stays blank and the fifth goes to slot 4.
            if (stack == null) { slot++; continue; }

            List<Component> lore = new ArrayList<>();
            lore.add(Component.literal("\u00a77\uac00\uaca9: \u00a7e" + listing.price + " BEF"));
            lore.add(Component.literal("\u00a7a\ud074\ub9ad \u00a77- \ud68c\uc218\ud558\uae30"));
            stack.set(DataComponents.LORE, new ItemLore(lore));

            getContainer().setItem(slot, stack);
            // Only slots that received a listing get an entry, and clicked relies on this to
            // ignore every other slot.
            slotListingMap.put(slot, listing.id);
            slot++;
        }

        // 뒤로가기 버튼
        ItemStack backItem = new ItemStack(Items.BARRIER);
        backItem.set(DataComponents.CUSTOM_NAME, Component.literal("\u00a7c\ub4a4\ub85c\uac00\uae30"));
        getContainer().setItem(SLOT_BACK, backItem);
    }

    private ItemStack deserializeForDisplay(UserShopListing listing, ServerPlayer player) {
        try {
            RegistryAccess.Frozen registries = player.level().getServer().registryAccess();
            // itemNbt holds the item as SNBT text; it is parsed into a tag, then decoded with
            // registry-aware NBT ops so that registry-based item data resolves.
            CompoundTag tag = TagParser.parseCompoundFully(listing.itemNbt);
            DataResult<ItemStack> parsed = ItemStack.CODEC.parse(
                    registries.createSerializationContext(NbtOps.INSTANCE), tag);
            // A decode error gives an empty result and a parse error throws; both end as null,
            // which build treats as skip and clicked as ignore.
            return parsed.result().map(ItemStack::copy).orElse(null);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void clicked(int slotIndex, int button, ContainerInput containerInput, Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        if (slotIndex == SLOT_BACK) {
            serverPlayer.level().playSound(null, serverPlayer.blockPosition(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
            serverPlayer.closeContainer();
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (syncId, inventory, p) -> new UserShopGui(syncId, inventory, ctx, 0),
                    Component.literal("\uc720\uc800\uc0c1\uc810")));
            return;
        }

        String listingId = slotListingMap.get(slotIndex);
        if (listingId == null) return;

        // The listing is fetched again at click time rather than trusted from the built screen; if
        // the manager no longer returns it, the click is ignored.
        UserShopListing listing = ctx.userShopManager().getListing(listingId);
        if (listing == null) return;

        // The confirm screen gets a fresh copy that has no price lore.
        ItemStack displayItem = deserializeForDisplay(listing, serverPlayer);
        if (displayItem == null) return;

        serverPlayer.closeContainer();
        serverPlayer.openMenu(new SimpleMenuProvider(
                (syncId, inventory, p) -> new StoreConfirmGui(
                        syncId, inventory, displayItem,
                        "\ud68c\uc218\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c? (\uac00\uaca9: " + listing.price + " BEF)",
                        () -> doCancel(serverPlayer, listingId),
                        () -> reopenMyItems(serverPlayer)),
                Component.literal("\ud68c\uc218 \ud655\uc778")));
    }

    private void doCancel(ServerPlayer player, String listingId) {
        // A null result counts as failure and leads to an error message, a bass note and a rebuilt
        // list.
        ItemStack returned = ctx.userShopManager().cancelListing(listingId, player.getUUID(), player.level().getServer());

        if (returned == null) {
            player.sendSystemMessage(Component.literal("\u00a7c\ud68c\uc218\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."));
            player.level().playSound(null, player.blockPosition(),
                    SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
            reopenMyItems(player);
            return;
        }

        boolean added = player.getInventory().add(returned);
        // Inventory.add moves as much as fits and shrinks the stack by that amount, so any
        // remainder is dropped at the player; with 64 items and room for 40, 24 are dropped.
        if (!added || !returned.isEmpty()) player.drop(returned, false);

        player.sendSystemMessage(Component.literal("\u00a7a\uc0c1\ud488\uc744 \ud68c\uc218\ud588\uc2b5\ub2c8\ub2e4."));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
        reopenMyItems(player);
    }

    private void reopenMyItems(ServerPlayer player) {
        player.closeContainer();
        player.openMenu(new SimpleMenuProvider(
                (syncId, inventory, p) -> new MyItemGui(syncId, inventory, ctx),
                Component.literal("\ub0b4 \ud310\ub9e4\ubaa9\ub85d")));
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
