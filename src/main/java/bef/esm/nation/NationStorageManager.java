/*
 * Keeps each nation's 54-slot item storage in memory and saves it as one compressed NBT file per
 * nation under the config directory. getContainer reads a file at most once per key and caches the
 * container, so every menu for that nation edits the same object. saveContainer writes only cached
 * containers, storing each non-empty slot as a Slot/Item pair. Loading and saving share the item
 * codec and the file naming, so a change to one must be made to the other.
 */
package bef.esm.nation;

import bef.esm.BEFEconomyAndStockMod;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class NationStorageManager {

    private final File storageDir;
    /**
     * Keyed by the nation key exactly as passed, while file names use its lower-case form.
     */
    private final Map<String, SimpleContainer> loadedContainers = new HashMap<>();

    public NationStorageManager() {
        storageDir = new File(FabricLoader.getInstance().getConfigDir().toFile(), "bef-esm-nation-storage");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
    }

    public SimpleContainer getContainer(String nationKey) {
        // The first request for a key reads from disk. Later requests return the cached container,
        // even one left empty after a failed read.
        return loadedContainers.computeIfAbsent(nationKey, this::loadContainer);
    }

    private SimpleContainer loadContainer(String nationKey) {
        SimpleContainer container = new SimpleContainer(54);
        File file = new File(storageDir, nationKey.toLowerCase() + ".nbt");
        if (file.exists()) {
            try {
                // If reading fails, the error is logged, the file is moved aside so the next save
                // does not erase it, and an empty container is returned.
                CompoundTag root = NbtIo.readCompressed(file.toPath(), NbtAccounter.unlimitedHeap());
                ListTag items = root.getListOrEmpty("Items");
                for (int i = 0; i < items.size(); i++) {
                    CompoundTag itemTag = items.getCompoundOrEmpty(i);
                    // A tag without Slot falls back to 0, and slots outside 0 to 53 are dropped
                    // rather than stored.
                    int slot = itemTag.getIntOr("Slot", 0);
                    // A stack that fails to decode is logged, and a partial result is still used
                    // when one exists.
                    ItemStack.CODEC.parse(NbtOps.INSTANCE, itemTag.get("Item"))
                            .resultOrPartial(BEFEconomyAndStockMod.LOGGER::error)
                            .ifPresent(stack -> {
                                if (slot >= 0 && slot < container.getContainerSize()) {
                                    container.setItem(slot, stack);
                                }
                            });
                }
            } catch (IOException e) {
                BEFEconomyAndStockMod.LOGGER.error("국가 창고 불러오기 실패: " + nationKey, e);
                file.renameTo(new File(file.getPath() + ".broken"));
            }
        }
        // With no file yet, the container is returned empty, and the first save creates the file.
        return container;
    }

    public void saveContainer(String nationKey) {
        SimpleContainer container = loadedContainers.get(nationKey);
        // A key that has not been opened since startup has nothing in memory, so its file is left
        // untouched.
        if (container == null) return;

        ListTag items = new ListTag();
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            // Empty slots are left out, and loading leaves any slot with no entry empty.
            if (!stack.isEmpty()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.putInt("Slot", i);
                ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, stack)
                        .resultOrPartial(BEFEconomyAndStockMod.LOGGER::error)
                        .ifPresent(tag -> itemTag.put("Item", tag));
                items.add(itemTag);
            }
        }

        CompoundTag root = new CompoundTag();
        root.put("Items", items);

        File file = new File(storageDir, nationKey.toLowerCase() + ".nbt");
        try {
            // Replaces the previous file with the full current contents instead of merging with
            // it.
            NbtIo.writeCompressed(root, file.toPath());
        } catch (IOException e) {
            // On failure the contents are only logged and stay in memory until the next save.
            BEFEconomyAndStockMod.LOGGER.error("국가 창고 저장 실패: " + nationKey, e);
        }
    }
}
