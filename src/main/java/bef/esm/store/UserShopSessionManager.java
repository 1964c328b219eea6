/*
 * Holds, per player UUID, the item taken from the inventory for a listing that still awaits its
 * price. Only one item is kept per player, and a new startRegistration for the same UUID replaces
 * the stored item.
 */
package bef.esm.store;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;

public class UserShopSessionManager {

    private final Map<UUID, ItemStack> pendingItem = new HashMap<>();

    public void startRegistration(UUID uuid, ItemStack item) {
        pendingItem.put(uuid, item);
    }

    public ItemStack getPendingItem(UUID uuid) {
        return pendingItem.get(uuid);
    }

    public boolean hasPending(UUID uuid) {
        return pendingItem.containsKey(uuid);
    }

    public void endRegistration(UUID uuid) {
        pendingItem.remove(uuid);
    }
}
