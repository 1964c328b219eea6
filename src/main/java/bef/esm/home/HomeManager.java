/*
 * Keeps one saved home per player in memory, keyed by UUID string, and mirrors the whole map to a
 * pretty-printed JSON file in the config directory. The file is read once, in the constructor.
 * Each setHome and each deleteHome that removes an entry rewrites the file in full, while getHome
 * and hasHome touch only memory.
 */
package bef.esm.home;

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
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class HomeManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type MAP_TYPE = new TypeToken<HashMap<String, HomeData>>() {}.getType();

    private final File file;
    private Map<String, HomeData> homes = new HashMap<>();

    /**
     * Gson fills these public fields by name. world holds the dimension identifier as text, which
     * the teleport code parses back into a dimension key.
     */
    public static class HomeData {
        public String world;
        public double x, y, z;
        public float yaw, pitch;
    }

    public HomeManager() {
        this.file = new File(FabricLoader.getInstance().getConfigDir().toFile(), "bef-esm-homes.json");
        load();
    }

    private void load() {
        if (!file.exists()) return;
        try (FileReader reader = new FileReader(file)) {
            // An empty file or a JSON null yields null here, in which case the empty map is kept.
            Map<String, HomeData> loaded = GSON.fromJson(reader, MAP_TYPE);
            if (loaded != null) {
                this.homes = loaded;
            }
        } catch (IOException | JsonParseException e) {
            // On a read error homes stay empty. The unreadable file is moved aside to ".broken",
            // so the next save does not erase the homes it holds.
            BEFEconomyAndStockMod.LOGGER.error("홈 데이터 불러오기 실패", e);
            file.renameTo(new File(file.getPath() + ".broken"));
        }
    }

    private void save() {
        // A failed write is only logged, so the in-memory map stays ahead of the file until the
        // next save that succeeds.
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(homes, writer);
        } catch (IOException e) {
            BEFEconomyAndStockMod.LOGGER.error("홈 데이터 저장 실패", e);
        }
    }

    public void setHome(ServerPlayer player) {
        HomeData data = new HomeData();
        data.world = player.level().dimension().identifier().toString();
        Vec3 pos = player.position();
        data.x = pos.x;
        data.y = pos.y;
        data.z = pos.z;
        data.yaw = player.getYRot();
        data.pitch = player.getXRot();
        homes.put(player.getUUID().toString(), data);
        save();
    }

    public boolean deleteHome(UUID uuid) {
        // The file is rewritten only when an entry was actually removed.
        if (homes.remove(uuid.toString()) != null) {
            save();
            return true;
        }
        return false;
    }

    /**
     * Returns null when the player has no home.
     */
    public HomeData getHome(UUID uuid) {
        return homes.get(uuid.toString());
    }

    public boolean hasHome(UUID uuid) {
        return homes.containsKey(uuid.toString());
    }
}
