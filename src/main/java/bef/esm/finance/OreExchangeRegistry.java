/*
 * Fixed static table of the seven exchangeable ores, mapping each lowercase name to its item and
 * its default BEF price. LinkedHashMap keeps insertion order, so listings run from coal to
 * netherite. Lookups lowercase their argument, so case does not matter.
 */
package bef.esm.finance;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class OreExchangeRegistry {

    private static final Map<String, Item> ORES = new LinkedHashMap<>();
    public static final Map<String, Long> DEFAULT_PRICES = new LinkedHashMap<>();

    static {
        ORES.put("coal", Items.COAL);
        ORES.put("lapis", Items.LAPIS_LAZULI);
        ORES.put("redstone", Items.REDSTONE);
        ORES.put("iron", Items.IRON_INGOT);
        ORES.put("gold", Items.GOLD_INGOT);
        ORES.put("diamond", Items.DIAMOND);
        ORES.put("netherite", Items.NETHERITE_INGOT);

        DEFAULT_PRICES.put("coal", 120L);
        DEFAULT_PRICES.put("lapis", 160L);
        DEFAULT_PRICES.put("redstone", 160L);
        DEFAULT_PRICES.put("iron", 100L);
        DEFAULT_PRICES.put("gold", 100L);
        DEFAULT_PRICES.put("diamond", 1000L);
        DEFAULT_PRICES.put("netherite", 5000L);
    }

    /**
     * For example, "Iron" is lowercased to "iron" and matches.
     */
    public static boolean isOre(String name) {
        return ORES.containsKey(name.toLowerCase());
    }

    public static Item getItem(String name) {
        // Returns null for a name that is not listed.
        return ORES.get(name.toLowerCase());
    }

    public static Set<String> getAllNames() {
        return ORES.keySet();
    }
}
