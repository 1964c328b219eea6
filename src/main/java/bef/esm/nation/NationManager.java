/*
 * Holds every nation in memory, keyed by its lowercased name, and writes the whole map as
 * pretty-printed JSON to a config-directory file after each change to a nation. A second map
 * indexes player UUID to nation key; it is rebuilt from member lists on load and updated alongside
 * them by createNation, acceptRequest, kickMember, deleteNation and leaveNation. Join requests
 * live only in memory, since save writes just the nation map, so a restart clears them. Each
 * nation also has a scoreboard team named by its key, carrying the name prefix, colour and a
 * friendly-fire flag taken from pvpEnabled.
 */
package bef.esm.nation;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.TeamColor;

public class NationManager {

    // ── 내부 저장 구조 ──────────────────────────────────────────────
    private static class StoredNation {
        /**
         * The Gson shape of one nation: UUIDs are kept as strings, the colour as a DyeColor
         * constant name, and name in its original case for display. The capital fields are boxed
         * so they stay null until setCapital runs.
         */
        String name;
        String ownerUuid;
        String currencyCode;
        String color;
        boolean pvpEnabled;
        List<String> members = new ArrayList<>();
        String capitalWorld;
        Double capitalX, capitalY, capitalZ;
        Float capitalYaw, capitalPitch;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A type token so Gson builds StoredNation values for the map instead of generic maps.
     */
    private static final Type NATION_MAP_TYPE = new TypeToken<HashMap<String, StoredNation>>() {}.getType();

    /**
     * Twelve colours, each mapped to its own TeamColor in toTeamColor.
     */
    public static final DyeColor[] AVAILABLE_COLORS = {
        DyeColor.RED, DyeColor.ORANGE, DyeColor.YELLOW,
        DyeColor.LIME, DyeColor.GREEN, DyeColor.LIGHT_BLUE,
        DyeColor.BLUE, DyeColor.PURPLE, DyeColor.PINK,
        DyeColor.WHITE, DyeColor.GRAY, DyeColor.BLACK
    };

    private final File file;
    private final MinecraftServer server;
    /**
     * Keyed by lowercased nation name; every public lookup by name lowercases its argument first.
     */
    private final Map<String, StoredNation> nations = new HashMap<>();
    /**
     * Reverse index from member UUID to nation key; it must match the members lists, since only
     * those are written to the file.
     */
    private final Map<UUID, String> playerNation = new HashMap<>();
    /**
     * Nation key to requester UUIDs; never saved, so a restart empties it.
     */
    private final Map<String, Set<UUID>> pendingRequests = new HashMap<>();

    public NationManager(MinecraftServer server) {
        this.server = server;
        // A fixed file in the Fabric config directory; load runs here, so a new manager already
        // holds the saved nations.
        this.file = new File(FabricLoader.getInstance().getConfigDir().toFile(), "bef-esm-nations.json");
        load();
    }

    // ── 영속화 ──────────────────────────────────────────────────────

    private void load() {
        // No file yet means no nations; the first save creates it.
        if (!file.exists()) return;
        try (FileReader reader = new FileReader(file)) {
            Map<String, StoredNation> loaded = GSON.fromJson(reader, NATION_MAP_TYPE);
            if (loaded != null) {
                nations.putAll(loaded);
                // If one UUID is listed under two nations, the index keeps whichever entry the
                // HashMap iterates last.
                for (Map.Entry<String, StoredNation> entry : nations.entrySet()) {
                    for (String memberUuidStr : entry.getValue().members) {
                        playerNation.put(UUID.fromString(memberUuidStr), entry.getKey());
                    }
                }
            }
        } catch (IOException | JsonParseException e) {
            // The unreadable file is moved aside, so the next save does not erase it.
            BEFEconomyAndStockMod.LOGGER.error("nations.json 불러오기 실패", e);
            file.renameTo(new File(file.getPath() + ".broken"));
        }
    }

    private void save() {
        // Rewrites the whole file each time; a write failure is only logged, so memory is then
        // ahead of disk.
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(nations, writer);
        } catch (IOException e) {
            BEFEconomyAndStockMod.LOGGER.error("nations.json 저장 실패", e);
        }
    }

    // ── 국가 생성 조건 ───────────────────────────────────────────────

    public boolean nationExists(String name) {
        // Case-insensitive: Avalon and avalon count as the same nation.
        return nations.containsKey(name.toLowerCase());
    }

    public boolean isColorTaken(DyeColor color) {
        return nations.values().stream().anyMatch(n -> n.color.equals(color.name()));
    }

    public boolean isCurrencyTaken(String currencyCode) {
        // Ignores case, and createNation stores codes uppercased, so usd matches a stored USD.
        return nations.values().stream().anyMatch(n -> n.currencyCode.equalsIgnoreCase(currencyCode));
    }

    public boolean isInNation(UUID uuid) {
        return playerNation.containsKey(uuid);
    }

    // ── 조회 ────────────────────────────────────────────────────────

    public Nation getNationOfPlayer(UUID uuid) {
        String key = playerNation.get(uuid);
        // Builds a fresh Nation from the stored fields on each call.
        return key == null ? null : toNation(nations.get(key));
    }

    public Nation getNation(String name) {
        StoredNation stored = nations.get(name.toLowerCase());
        return stored == null ? null : toNation(stored);
    }

    public List<Nation> getAllNations() {
        // Stream.toList gives an unmodifiable list, in HashMap order.
        return nations.values().stream().map(this::toNation).toList();
    }

    private Nation toNation(StoredNation s) {
        // DyeColor.valueOf needs the exact constant name, which createNation writes through
        // name().
        return new Nation(s.name, UUID.fromString(s.ownerUuid), s.currencyCode,
                DyeColor.valueOf(s.color), s.pvpEnabled,
                s.capitalWorld, s.capitalX, s.capitalY, s.capitalZ, s.capitalYaw, s.capitalPitch);
    }

    // ── 국가 생성 ────────────────────────────────────────────────────

    public Nation createNation(String name, ServerPlayer owner, String currencyCode, DyeColor color) {
        // Checks none of name, colour, currency or existing membership, and put replaces any
        // nation already under the same lowercase key, so those checks belong before the call.
        StoredNation stored = new StoredNation();
        stored.name = name;
        stored.ownerUuid = owner.getUUID().toString();
        stored.currencyCode = currencyCode.toUpperCase();
        stored.color = color.name();
        stored.pvpEnabled = false;
        stored.members.add(owner.getUUID().toString());

        String key = name.toLowerCase();
        nations.put(key, stored);
        playerNation.put(owner.getUUID(), key);
        // Saved before the team work; applyTeam creates the team, and addPlayerToTeam applies it
        // again before adding the owner by profile name.
        save();
        applyTeam(key);
        addPlayerToTeam(owner, key);
        return toNation(stored);
    }

    // ── 가입 신청 ────────────────────────────────────────────────────

    public boolean requestJoin(String nationName, UUID requesterUuid) {
        String key = nationName.toLowerCase();
        if (!nations.containsKey(key)) return false;
        // A set, so repeated requests from one player count once; membership in another nation is
        // not checked here.
        pendingRequests.computeIfAbsent(key, k -> new HashSet<>()).add(requesterUuid);
        return true;
    }

    public boolean hasPendingRequest(String nationName, UUID requesterUuid) {
        Set<UUID> set = pendingRequests.get(nationName.toLowerCase());
        return set != null && set.contains(requesterUuid);
    }

    public Set<UUID> getPendingRequests(String nationName) {
        // Returns the live set when one exists, or else an immutable empty set that throws if
        // anything is added.
        return pendingRequests.getOrDefault(nationName.toLowerCase(), Collections.emptySet());
    }

    public boolean acceptRequest(String nationName, UUID requesterUuid) {
        String key = nationName.toLowerCase();
        Set<UUID> set = pendingRequests.get(key);
        // The request is removed first; an unknown request returns false with nothing changed, and
        // if the nation is gone the request is still consumed.
        if (set == null || !set.remove(requesterUuid)) return false;
        StoredNation stored = nations.get(key);
        if (stored == null) return false;
        stored.members.add(requesterUuid.toString());
        playerNation.put(requesterUuid, key);
        save();
        ServerPlayer requester = server.getPlayerList().getPlayer(requesterUuid);
        // An offline requester gets the team later through reapplyTeam, which finds the new index
        // entry.
        if (requester != null) addPlayerToTeam(requester, key);
        return true;
    }

    public boolean rejectRequest(String nationName, UUID requesterUuid) {
        Set<UUID> set = pendingRequests.get(nationName.toLowerCase());
        // Only drops the request; nothing is saved because requests are never written.
        return set != null && set.remove(requesterUuid);
    }

    // ── 멤버 관리 ────────────────────────────────────────────────────

    public List<UUID> getMembers(String nationName) {
        StoredNation stored = nations.get(nationName.toLowerCase());
        if (stored == null) return List.of();
        // Join order, starting with the owner added by createNation.
        return stored.members.stream().map(UUID::fromString).toList();
    }

    public boolean kickMember(String nationName, UUID targetUuid) {
        String key = nationName.toLowerCase();
        StoredNation stored = nations.get(key);
        // Returns false when the nation is missing or the UUID is not a member, leaving the index
        // untouched.
        if (stored == null || !stored.members.remove(targetUuid.toString())) return false;
        playerNation.remove(targetUuid);
        save();
        ServerPlayer target = server.getPlayerList().getPlayer(targetUuid);
        // An offline player keeps their team entry until they join again; reapplyTeam then takes
        // them off it, because the index no longer maps them.
        if (target != null) removePlayerFromTeams(target);
        return true;
    }

    // ── 국가 해산 ────────────────────────────────────────────────────

    public void deleteNation(String name) {
        String key = name.toLowerCase();
        StoredNation stored = nations.remove(key);
        if (stored == null) return;
        // Clears the index for every member and drops the nation's requests before saving, so no
        // UUID still points at the removed key.
        for (String memberUuidStr : stored.members) {
            playerNation.remove(UUID.fromString(memberUuidStr));
        }
        pendingRequests.remove(key);
        save();
        removeTeam(key);
    }

    // ── 탈퇴 ─────────────────────────────────────────────────────────

    public void leaveNation(ServerPlayer player) {
        UUID uuid = player.getUUID();
        // The index decides membership: an unmapped player returns with nothing saved.
        String key = playerNation.remove(uuid);
        if (key == null) return;
        StoredNation stored = nations.get(key);
        // A missing nation entry is tolerated; the index removal above still stands.
        if (stored != null) stored.members.remove(uuid.toString());
        save();
        removePlayerFromTeams(player);
    }

    // ── PVP 토글 ─────────────────────────────────────────────────────

    public void togglePvp(String nationName) {
        StoredNation stored = nations.get(nationName.toLowerCase());
        if (stored == null) return;
        stored.pvpEnabled = !stored.pvpEnabled;
        save();
        // applyTeam pushes the new flag to the team's friendly-fire setting.
        applyTeam(nationName.toLowerCase());
    }

    // ── 수도 설정 ─────────────────────────────────────────────────────

    public void setCapital(String nationName, ServerPlayer player) {
        StoredNation stored = nations.get(nationName.toLowerCase());
        if (stored == null) return;
        // Stores the dimension id as text, such as minecraft:overworld, along with exact
        // coordinates, yaw and pitch.
        stored.capitalWorld = player.level().dimension().identifier().toString();
        stored.capitalX = player.getX();
        stored.capitalY = player.getY();
        stored.capitalZ = player.getZ();
        stored.capitalYaw = player.getYRot();
        stored.capitalPitch = player.getXRot();
        save();
    }

    // ── 팀 관리 ──────────────────────────────────────────────────────

    private void applyTeam(String key) {
        // Creates the team under the key if it is missing, then sets prefix, colour and friendly
        // fire again from stored data, so repeated calls just refresh it.
        StoredNation stored = nations.get(key);
        if (stored == null) return;
        ServerScoreboard scoreboard = server.getScoreboard();
        PlayerTeam team = scoreboard.getPlayerTeam(key);
        if (team == null) team = scoreboard.addPlayerTeam(key);
        team.setPlayerPrefix(Component.literal("[" + stored.name + "] "));
        team.setColor(toTeamColor(DyeColor.valueOf(stored.color)));
        // With friendly fire allowed, members can hurt each other only while PVP is enabled.
        team.setAllowFriendlyFire(stored.pvpEnabled);
    }

    private void addPlayerToTeam(ServerPlayer player, String key) {
        applyTeam(key);
        ServerScoreboard scoreboard = server.getScoreboard();
        PlayerTeam team = scoreboard.getPlayerTeam(key);
        // Scoreboard entries are player names, so the player is matched by their current profile
        // name, not by UUID.
        if (team != null) scoreboard.addPlayerToTeam(player.getGameProfile().name(), team);
    }

    private void removePlayerFromTeams(ServerPlayer player) {
        ServerScoreboard scoreboard = server.getScoreboard();
        // Removes the player from whichever team holds their name, whether or not it belongs to a
        // nation.
        PlayerTeam team = scoreboard.getPlayersTeam(player.getGameProfile().name());
        if (team != null) scoreboard.removePlayerFromTeam(player.getGameProfile().name(), team);
    }

    private void removeTeam(String key) {
        ServerScoreboard scoreboard = server.getScoreboard();
        PlayerTeam team = scoreboard.getPlayerTeam(key);
        if (team != null) scoreboard.removePlayerTeam(team);
    }

    /** 플레이어가 속한 국가의 팀을 다시 적용 */
    public void reapplyTeam(ServerPlayer player) {
        String key = playerNation.get(player.getUUID());
        // A team whose name is not a nation key, such as one made by other commands, is left alone
        // by the else branch.
        PlayerTeam team = server.getScoreboard().getPlayersTeam(player.getGameProfile().name());
        if (key != null) addPlayerToTeam(player, key);
        // A member kicked while offline is still on that nation's team, so they leave it now.
        else if (team != null && nations.containsKey(team.getName())) removePlayerFromTeams(player);
    }

    private Optional<TeamColor> toTeamColor(DyeColor dyeColor) {
        TeamColor color = switch (dyeColor) {
            case RED -> TeamColor.RED;
            case ORANGE -> TeamColor.GOLD;
            case YELLOW -> TeamColor.YELLOW;
            case LIME -> TeamColor.GREEN;
            case GREEN -> TeamColor.DARK_GREEN;
            case LIGHT_BLUE -> TeamColor.AQUA;
            case BLUE -> TeamColor.BLUE;
            case PURPLE -> TeamColor.DARK_PURPLE;
            case PINK -> TeamColor.LIGHT_PURPLE;
            case WHITE -> TeamColor.WHITE;
            case GRAY -> TeamColor.GRAY;
            case BLACK -> TeamColor.BLACK;
            // Reached only by the four DyeColor constants outside AVAILABLE_COLORS, such as BROWN.
            default -> TeamColor.WHITE;
        };
        // Always present; Optional is the form that setColor takes.
        return Optional.of(color);
    }
}
