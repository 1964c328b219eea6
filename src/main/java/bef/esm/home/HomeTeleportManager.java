/*
 * Runs a delayed, cancellable return home. requestTeleport records a pending entry with a boss bar
 * and the player's start position, and each tick call counts it down. An entry is dropped when its
 * player has left or moved. Otherwise its bar is updated, and at zero the player is moved to the
 * home read from HomeManager. Each player has at most one pending return.
 */
package bef.esm.home;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class HomeTeleportManager {

    // 8초 = 160 ticks
    private static final int TOTAL_TICKS = 160;

    private final HomeManager homeManager;
    private final Map<UUID, PendingTeleport> pending = new HashMap<>();

    /**
     * Holds one player's countdown. startPos is fixed at the request, and remainingTicks falls by
     * one per tick call from TOTAL_TICKS.
     */
    private static class PendingTeleport {
        final ServerBossEvent bossEvent;
        final Vec3 startPos;
        int remainingTicks;

        PendingTeleport(ServerBossEvent bossEvent, Vec3 startPos, int remainingTicks) {
            this.bossEvent = bossEvent;
            this.startPos = startPos;
            this.remainingTicks = remainingTicks;
        }
    }

    public HomeTeleportManager(HomeManager homeManager) {
        this.homeManager = homeManager;
    }

    public void requestTeleport(ServerPlayer player) {
        // A second request while one is pending is ignored without a message, leaving the running
        // countdown and its bar untouched.
        if (pending.containsKey(player.getUUID())) {
            return;
        }
        if (!homeManager.hasHome(player.getUUID())) {
            player.sendSystemMessage(Component.literal("§c저장된 홈이 없습니다. /sethome으로 먼저 저장해주세요."));
            return;
        }

        // Each request gets its own boss bar with a random id. It is shown only to this player and
        // removed from all viewers when the entry ends.
        ServerBossEvent bossEvent = new ServerBossEvent(
                UUID.randomUUID(),
                Component.literal("귀환까지 남은 시간 : 8초"),
                BossEvent.BossBarColor.BLUE,
                BossEvent.BossBarOverlay.PROGRESS
        );
        bossEvent.setProgress(1.0f);
        bossEvent.addPlayer(player);

        player.level().playSound(
                null,
                player.blockPosition(),
                SoundEvents.BEACON_ACTIVATE,
                SoundSource.MASTER,
                1.0f,
                1.0f
        );

        pending.put(player.getUUID(), new PendingTeleport(bossEvent, player.position(), TOTAL_TICKS));
    }

    public void tick(MinecraftServer server) {
        if (pending.isEmpty()) return;

        // removeIf drops each entry whose lambda returns true, and every such path clears the
        // entry's bar before returning.
        pending.entrySet().removeIf(entry -> {
            UUID uuid = entry.getKey();
            PendingTeleport pt = entry.getValue();

            ServerPlayer player = server.getPlayerList().getPlayer(uuid);
            if (player == null) {
                pt.bossEvent.removeAllPlayers();
                return true; // 접속 끊김 → 취소
            }

            // 이동 감지: 0.1블록 이상 움직이면 취소
            if (player.position().distanceToSqr(pt.startPos) > 0.01) {
                pt.bossEvent.removeAllPlayers();
                player.sendSystemMessage(Component.literal("§c귀환이 취소되었습니다. (움직임 감지)"));
                return true;
            }

            pt.remainingTicks--;

            // 보스바 업데이트
            pt.bossEvent.setProgress(pt.remainingTicks / (float) TOTAL_TICKS);
            // Adding 19 rounds the seconds up: 159 down to 141 ticks show 8, 140 shows 7, and 1
            // tick still shows 1 rather than 0.
            int secondsLeft = (pt.remainingTicks + 19) / 20;
            pt.bossEvent.setName(Component.literal("귀환까지 남은 시간 : " + secondsLeft + "초"));

            if (pt.remainingTicks <= 0) {
                // The home is looked up when the countdown ends, not at the request, so a sethome
                // or delhome during the countdown changes or cancels the destination.
                HomeManager.HomeData home = homeManager.getHome(uuid);
                pt.bossEvent.removeAllPlayers();

                // If the home was deleted or its dimension is not loaded, the player is not moved
                // and is told so.
                boolean moved = false;
                if (home != null) {
                    ResourceKey<Level> levelKey = ResourceKey.create(
                            Registries.DIMENSION,
                            Identifier.parse(home.world)
                    );
                    ServerLevel targetLevel = server.getLevel(levelKey);
                    if (targetLevel != null) {
                        // An empty relative set makes the coordinates and the saved yaw and pitch
                        // absolute.
                        player.teleportTo(targetLevel, home.x, home.y, home.z,
                                Set.of(), home.yaw, home.pitch, false);
                        moved = true;
                    }
                }
                if (!moved) {
                    player.sendSystemMessage(Component.literal("§c귀환이 취소되었습니다."));
                    return true;
                }

                player.level().playSound(
                        null,
                        player.blockPosition(),
                        SoundEvents.ENDERMAN_TELEPORT,
                        SoundSource.MASTER,
                        1.0f,
                        1.0f
                );

                player.sendSystemMessage(Component.literal("§a홈으로 귀환했습니다!"));
                return true;
            }

            return false;
        });
    }
}
