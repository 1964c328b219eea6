/*
 * Player balances are kept in memory as a map from the UUID string to a map from currency code to
 * amount. The data is loaded once from bef-esm-accounts.json in the config directory when the
 * object is constructed. The whole file is rewritten after every deposit, withdrawal or
 * clearCurrency. Currency codes are upper-cased on every read and write, so "bef" and "BEF" share
 * one entry. A missing player or currency reads as 0.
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
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

public class AccountManager {

    /**
     * This code is compared against by the command classes: every currency exchange must have it
     * on one side, and its rate cannot be set.
     */
    public static final String BASE_CURRENCY = "BEF";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type ACCOUNTS_TYPE =
            new TypeToken<HashMap<String, HashMap<String, Long>>>() {}.getType();

    private final File file;
    /**
     * The outer key is UUID.toString(). The map starts empty, so with no file every balance reads
     * as 0.
     */
    private Map<String, Map<String, Long>> accounts = new HashMap<>();

    public AccountManager() {
        this.file = new File(FabricLoader.getInstance().getConfigDir().toFile(), "bef-esm-accounts.json");
        load();
    }

    private void load() {
        if (!file.exists()) return;
        try (FileReader reader = new FileReader(file)) {
            Map<String, Map<String, Long>> loaded = GSON.fromJson(reader, ACCOUNTS_TYPE);
            // Gson returns null for an empty file, in which case the empty map is kept.
            if (loaded != null) accounts = loaded;
        } catch (IOException | JsonParseException e) {
            // The unreadable file is moved aside, so the next save does not erase it.
            BEFEconomyAndStockMod.LOGGER.error("계좌 데이터 불러오기 실패", e);
            file.renameTo(new File(file.getPath() + ".broken"));
        }
    }

    private void save() {
        // FileWriter truncates the file and the full map is written again. On failure the change
        // is only logged and still lives in memory until the next successful save.
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(accounts, writer);
        } catch (IOException e) {
            BEFEconomyAndStockMod.LOGGER.error("계좌 데이터 저장 실패", e);
        }
    }

    public long getBalance(UUID uuid, String currencyCode) {
        Map<String, Long> playerAccounts = accounts.get(uuid.toString());
        if (playerAccounts == null) return 0L;
        return playerAccounts.getOrDefault(currencyCode.toUpperCase(), 0L);
    }

    public Map<String, Long> getAllBalances(UUID uuid) {
        // For a known player the stored inner map is returned, so changes made by a caller alter
        // balances without a save. For an unknown player a new empty map is returned and is not
        // stored.
        return accounts.getOrDefault(uuid.toString(), new HashMap<>());
    }

    public void deposit(UUID uuid, String currencyCode, long amount) {
        // The player's inner map is created on their first deposit.
        Map<String, Long> playerAccounts = accounts.computeIfAbsent(uuid.toString(), k -> new HashMap<>());
        String code = currencyCode.toUpperCase();
        playerAccounts.put(code, playerAccounts.getOrDefault(code, 0L) + amount);
        save();
    }

    public boolean withdraw(UUID uuid, String currencyCode, long amount) {
        Map<String, Long> playerAccounts = accounts.get(uuid.toString());
        String code = currencyCode.toUpperCase();
        // For example, a balance of 50 and an amount of 80 returns false with nothing changed. A
        // player with no accounts has a balance of 0, so any amount of 1 or more is refused.
        long current = playerAccounts == null ? 0L : playerAccounts.getOrDefault(code, 0L);
        if (current < amount) return false;
        playerAccounts.put(code, current - amount);
        save();
        return true;
    }

    // UUID별 보유 금액 Map 반환. 해당 화폐를 보유한 플레이어만 포함
    public Map<UUID, Long> getAllHoldersOf(String currencyCode) {
        String code = currencyCode.toUpperCase();
        Map<UUID, Long> result = new HashMap<>();
        for (Map.Entry<String, Map<String, Long>> entry : accounts.entrySet()) {
            Long amount = entry.getValue().get(code);
            // Only positive amounts are included, so currencies left at 0 by withdraw are skipped.
            if (amount != null && amount > 0) {
                result.put(UUID.fromString(entry.getKey()), amount);
            }
        }
        return result;
    }

    // 특정 플레이어의 특정 화폐 잔액을 0으로 초기화 (accounts JSON에서 제거)
    public void clearCurrency(UUID uuid, String currencyCode) {
        Map<String, Long> playerAccounts = accounts.get(uuid.toString());
        if (playerAccounts != null) {
            // The key is removed instead of being set to 0, so getAllBalances stops listing that
            // currency.
            playerAccounts.remove(currencyCode.toUpperCase());
            save();
        }
    }
}
