// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

/** The game's server: the overworld, the nether and the end, its players and its scoreboard. */
public class MinecraftServer {

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerScoreboard scoreboard = new ServerScoreboard();

    /** The enchantment registry holds the enchantments of Enchantments; no other registry exists. */
    private final RegistryAccess.Frozen registryAccess = new RegistryAccess.Frozen() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<T>> registry) {
            if (!registry.identifier().equals(Registries.ENCHANTMENT.identifier())) {
                throw new IllegalStateException("Missing registry: " + registry.identifier());
            }
            return key -> {
                if (!Enchantments.isKnown(key.identifier().toString())) {
                    throw new IllegalStateException("Missing element " + key.identifier());
                }
                return new Holder.Reference<>(key, (T) new Enchantment());
            };
        }
    };

    public MinecraftServer() {
        for (String name : new String[] {"overworld", "the_nether", "the_end"}) {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(name));
            levels.put(key, new ServerLevel(this, key));
        }
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return levels.values().iterator().next();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerScoreboard getScoreboard() {
        return scoreboard;
    }

    public RegistryAccess.Frozen registryAccess() {
        return registryAccess;
    }

    /** The console host has one thread, the server's, so the task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }

    /** One tick: menus no longer valid close, the tick listeners run, and jumps land. */
    public void tickServer() {
        for (ServerPlayer player : playerList.getPlayers()) {
            if (player.containerMenu != null && !player.containerMenu.stillValid(player)) player.closeContainer();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        for (ServerPlayer player : playerList.getPlayers()) player.land();
    }
}
