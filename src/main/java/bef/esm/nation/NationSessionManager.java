/*
 * Keeps, per player UUID, the name and currency code of a nation being created, in memory only,
 * until endCreation drops it.
 */
package bef.esm.nation;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NationSessionManager {

    public record PendingCreation(String name, String currencyCode) {}

    // UUID -> pending creation data
    private final Map<UUID, PendingCreation> pending = new HashMap<>();

    /**
     * A second start replaces the earlier pending data.
     */
    public void startCreation(UUID uuid, String name, String currencyCode) {
        pending.put(uuid, new PendingCreation(name, currencyCode));
    }

    public PendingCreation getPending(UUID uuid) {
        return pending.get(uuid);
    }

    public void endCreation(UUID uuid) {
        pending.remove(uuid);
    }
}
