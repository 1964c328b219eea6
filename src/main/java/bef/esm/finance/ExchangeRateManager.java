/*
 * Keeps currency exchange rates and ore prices in one map that is loaded from a JSON file in the
 * Fabric config directory when the object is built. The whole map is written back after every
 * setRate or setOrePrice. Each currency rate is stored under its uppercase code as the number of
 * units of that currency worth one BEF, so toBef divides by the rate and fromBef multiplies by it.
 * Ore prices share the map under "ORE_" keys and fall back to OreExchangeRegistry defaults.
 */
package bef.esm.finance;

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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public class ExchangeRateManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Captures the generic HashMap<String, Double> type, which a plain class literal cannot
     * express, so Gson builds a map with Double values.
     */
    private static final Type RATES_TYPE = new TypeToken<HashMap<String, Double>>() {}.getType();

    private final File file;
    /**
     * Stays empty until load finds a readable file.
     */
    private Map<String, Double> rates = new HashMap<>();

    public ExchangeRateManager() {
        this.file = new File(
                FabricLoader.getInstance().getConfigDir().toFile(),
                "bef-esm-exchange-rates.json"
        );
        // Runs only after file is assigned, because load reads that field.
        load();
    }

    private void load() {
        // With no file the map stays empty, so every rate reads as 1.0 until one is set.
        if (!file.exists()) return;
        try (FileReader reader = new FileReader(file)) {
            Map<String, Double> loaded = GSON.fromJson(reader, RATES_TYPE);
            // Gson returns null for an empty file, and keeping the empty map then prevents later
            // null access.
            if (loaded != null) rates = loaded;
        } catch (IOException | JsonParseException e) {
            // The unreadable file is moved aside, so the next save does not erase it.
            BEFEconomyAndStockMod.LOGGER.error("환율 데이터 불러오기 실패", e);
            file.renameTo(new File(file.getPath() + ".broken"));
        }
    }

    private void save() {
        // FileWriter truncates and rewrites the whole map each time; a failed write is only logged
        // and the in-memory change remains.
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(rates, writer);
        } catch (IOException e) {
            BEFEconomyAndStockMod.LOGGER.error("환율 데이터 저장 실패", e);
        }
    }

    public double getRate(String currencyCode) {
        // An unknown code falls back to 1.0, so it converts at parity with BEF.
        return rates.getOrDefault(currencyCode.toUpperCase(), 1.0);
    }

    public void setRate(String currencyCode, double rate) {
        rates.put(currencyCode.toUpperCase(), rate);
        save();
    }

    public long toBef(long amount, String fromCurrency) {
        if (fromCurrency.equalsIgnoreCase(AccountManager.BASE_CURRENCY)) return amount;
        // Example: rate 2.0, 5 units gives 5 / 2.0 = 2.5, which Math.round turns into 3 BEF.
        return Math.round(amount / getRate(fromCurrency));
    }

    public long fromBef(long amount, String targetCurrency) {
        if (targetCurrency.equalsIgnoreCase(AccountManager.BASE_CURRENCY)) return amount;
        // Example: rate 2.0, 7 BEF gives 14 units.
        return Math.round(amount * getRate(targetCurrency));
    }

    public Set<String> getAllCurrencyCodes() {
        Set<String> codes = new HashSet<>(rates.keySet());
        // Ore prices share the map under "ORE_" keys; they are not currencies.
        codes.removeIf(code -> code.startsWith("ORE_"));
        // BEF is always included, even though it never has a stored rate.
        codes.add(AccountManager.BASE_CURRENCY);
        return codes;
    }

    public long getOrePrice(String oreName) {
        // Ore names are lowercase keys, as in OreExchangeRegistry, so "Iron" prices "iron".
        String key = "ORE_" + oreName.toLowerCase();
        // A stored override wins over the default and is rounded back to a long.
        if (rates.containsKey(key)) return Math.round(rates.get(key));
        // An unknown ore prices at 0.
        return OreExchangeRegistry.DEFAULT_PRICES.getOrDefault(oreName.toLowerCase(), 0L);
    }

    public void setOrePrice(String oreName, long price) {
        rates.put("ORE_" + oreName.toLowerCase(), (double) price);
        save();
    }
}
