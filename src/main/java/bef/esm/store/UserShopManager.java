/*
 * Keeps every user shop listing in one in-memory list. The list is loaded from a JSON file in the
 * Fabric config directory when the manager is constructed, and the whole file is rewritten after
 * each add or removal. Items are stored as SNBT text encoded with the server's registries and are
 * decoded the same way when bought or reclaimed. A purchase or cancellation removes the listing
 * only after its item decodes, so a failed decode leaves the listing in place and returns null.
 */
package bef.esm.store;

import bef.esm.BEFEconomyAndStockMod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.TagParser;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class UserShopManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type LIST_TYPE = new TypeToken<ArrayList<UserShopListing>>() {}.getType();

    private final File file;
    /**
     * getAllListings hands out this same list, so callers see later changes.
     */
    private List<UserShopListing> listings = new ArrayList<>();

    public UserShopManager() {
        this.file = new File(FabricLoader.getInstance().getConfigDir().toFile(), "bef-esm-usershop.json");
        load();
    }

    /**
     * A missing file leaves the list empty, and JSON that parses to null also keeps the empty
     * list.
     */
    private void load() {
        if (!file.exists()) return;
        try (FileReader reader = new FileReader(file)) {
            List<UserShopListing> loaded = GSON.fromJson(reader, LIST_TYPE);
            if (loaded != null) listings = loaded;
        } catch (IOException | JsonParseException e) {
            // The unreadable file is moved aside, so the next save does not erase it.
            BEFEconomyAndStockMod.LOGGER.error("유저상점 데이터 불러오기 실패", e);
            file.renameTo(new File(file.getPath() + ".broken"));
        }
    }

    /**
     * Overwrites the whole file. A write failure is only logged, and the in-memory list keeps the
     * change.
     */
    private void save() {
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(listings, writer);
        } catch (IOException e) {
            BEFEconomyAndStockMod.LOGGER.error("유저상점 데이터 저장 실패", e);
        }
    }

    public List<UserShopListing> getAllListings() {
        return listings;
    }

    public List<UserShopListing> getListingsBySeller(UUID sellerUuid) {
        return listings.stream()
                .filter(l -> l.sellerUuid.equals(sellerUuid.toString()))
                .toList();
    }

    public UserShopListing getListing(String id) {
        return listings.stream()
                .filter(l -> l.id.equals(id))
                .findFirst()
                .orElse(null);
    }

    /**
     * Returns false without storing anything when the item cannot be encoded. Each listing gets a
     * random UUID string as its id.
     */
    public boolean registerListing(ServerPlayer player, ItemStack itemToSell, long price, MinecraftServer server) {
        var registries = server.registryAccess();
        var encoded = ItemStack.CODEC.encodeStart(
                registries.createSerializationContext(NbtOps.INSTANCE),
                itemToSell
        );
        // The encoded tag's toString is SNBT text, which deserialize reads back with TagParser.
        String nbtString = encoded.result().map(Object::toString).orElse(null);
        if (nbtString == null) return false;
        String id = UUID.randomUUID().toString();
        UserShopListing listing = new UserShopListing(
                id,
                player.getUUID(),
                player.getGameProfile().name(),
                nbtString,
                price
        );
        listings.add(listing);
        save();
        return true;
    }

    public ItemStack purchaseListing(String listingId, MinecraftServer server) {
        UserShopListing listing = getListing(listingId);
        if (listing == null) return null;
        ItemStack stack = deserialize(listing.itemNbt, server);
        if (stack == null) return null;
        listings.remove(listing);
        save();
        return stack;
    }

    /**
     * Returns null and leaves the listing stored when it is missing, when the requester is not the
     * seller, or when the item cannot be decoded.
     */
    public ItemStack cancelListing(String listingId, UUID requesterUuid, MinecraftServer server) {
        UserShopListing listing = getListing(listingId);
        if (listing == null) return null;
        if (!listing.sellerUuid.equals(requesterUuid.toString())) return null;
        ItemStack stack = deserialize(listing.itemNbt, server);
        if (stack == null) return null;
        listings.remove(listing);
        save();
        return stack;
    }

    private ItemStack deserialize(String nbtString, MinecraftServer server) {
        try {
            CompoundTag tag = TagParser.parseCompoundFully(nbtString);
            var registries = server.registryAccess();
            var parsed = ItemStack.CODEC.parse(
                    registries.createSerializationContext(NbtOps.INSTANCE),
                    tag
            );
            return parsed.result().orElse(null);
        } catch (Exception e) {
            BEFEconomyAndStockMod.LOGGER.error("아이템 복원 실패", e);
            return null;
        }
    }
}
