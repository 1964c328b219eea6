/*
 * Runs delayed teleports to a capital. requestTeleport stores one pending entry per player holding
 * the start position, the target and a countdown, and shows a purple boss bar; tick, called every
 * server tick, advances each entry. An entry ends when the player is offline, has moved away from
 * the start position, or the countdown reaches zero. At zero the target's world id is resolved to
 * a dimension and the player is teleported there. Every path that ends an entry also clears its
 * boss bar.
 */
package bef.esm.capital;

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

public class CapitalTeleportManager {

    /**
     * 20 ticks per second times 8 seconds gives 160 ticks, which matches the "8초" shown in the
     * initial boss bar text.
     */
    private static final int TOTAL_TICKS = 20 * 8; // 8초 대기

    /**
     * worldId is parsed into a dimension key only when the countdown finishes, not when the
     * request is made.
     */
    public record CapitalTarget(String worldId, double x, double y, double z,
                                float yaw, float pitch, String label) {}

    /**
     * remainingTicks is the only mutable field; tick decrements it once per server tick.
     */
    private static class PendingTeleport {
        final ServerBossEvent bossEvent;
        final Vec3            startPos;
        final CapitalTarget   target;
        int                   remainingTicks;

        PendingTeleport(ServerBossEvent bossEvent, Vec3 startPos,
                        CapitalTarget target, int remainingTicks) {
            this.bossEvent      = bossEvent;
            this.startPos       = startPos;
            this.target         = target;
            this.remainingTicks = remainingTicks;
        }
    }

    /**
     * Keyed by player UUID, so each player has at most one pending teleport.
     */
    private final Map<UUID, PendingTeleport> pending = new HashMap<>();

    // ── 이동 요청 ─────────────────────────────────────────────────
    public void requestTeleport(ServerPlayer player, CapitalTarget target) {
        // A repeat request while one is pending is ignored, and the original countdown and target
        // keep running.
        if (pending.containsKey(player.getUUID())) return;

        // Each request gets its own boss bar under a fresh random UUID, so bars belonging to
        // different players never clash.
        ServerBossEvent bossEvent = new ServerBossEvent(
                UUID.randomUUID(),
                Component.literal(target.label() + "까지 남은 시간 : 8초"),
                BossEvent.BossBarColor.PURPLE,
                BossEvent.BossBarOverlay.PROGRESS
        );
        bossEvent.setProgress(1.0f);
        bossEvent.addPlayer(player);

        // 시작 효과음
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.BEACON_ACTIVATE, SoundSource.MASTER, 1f, 1f);

        // The position captured here is the reference used by the movement check in tick.
        pending.put(player.getUUID(), new PendingTeleport(bossEvent, player.position(), target, TOTAL_TICKS));
    }

    // ── 서버 틱 ───────────────────────────────────────────────────
    public void tick(MinecraftServer server) {
        if (pending.isEmpty()) return;

        // Returning true from the predicate removes the entry; false keeps it for the next tick.
        pending.entrySet().removeIf(entry -> {
            UUID uuid = entry.getKey();
            PendingTeleport info = entry.getValue();
            ServerPlayer player = server.getPlayerList().getPlayer(uuid);

            // A player no longer in the player list ends the countdown, and the bar is cleared
            // with no message sent.
            if (player == null) {
                info.bossEvent.removeAllPlayers();
                return true;
            }

            // 이동 감지 → 취소
            if (player.position().distanceToSqr(info.startPos) > 0.01) {
                info.bossEvent.removeAllPlayers();
                player.sendSystemMessage(Component.literal("§c이동이 취소되었습니다. (움직임 감지)"));
                return true;
            }

            info.remainingTicks--;
            // For example, after 40 ticks remainingTicks is 120, giving a progress of 120/160 =
            // 0.75.
            info.bossEvent.setProgress((float) info.remainingTicks / TOTAL_TICKS);

            // Rounds seconds up: 121 ticks gives 140/20 = 7, 120 gives 6, 1 gives 1, and 0 gives
            // 0.
            int remainingSeconds = (info.remainingTicks + 19) / 20;
            info.bossEvent.setName(Component.literal(
                    info.target.label() + "까지 남은 시간 : " + remainingSeconds + "초"
            ));

            if (info.remainingTicks <= 0) {
                info.bossEvent.removeAllPlayers();

                ResourceKey<Level> dimensionKey = ResourceKey.create(
                        Registries.DIMENSION,
                        Identifier.parse(info.target.worldId())
                );
                // getLevel returns null for a dimension the server does not have; the player is
                // then told the move was cancelled and the entry is dropped without a teleport.
                ServerLevel level = server.getLevel(dimensionKey);
                if (level != null) {
                    // The empty Set means no relative flags, so the coordinates and rotation are
                    // applied as absolute values.
                    player.teleportTo(
                            level,
                            info.target.x(), info.target.y(), info.target.z(),
                            Set.of(),
                            info.target.yaw(), info.target.pitch(),
                            false
                    );
                } else {
                    player.sendSystemMessage(Component.literal("§c이동이 취소되었습니다."));
                    return true;
                }
                // Runs after the teleport, so player.level() and blockPosition() already refer to
                // the destination.
                player.level().playSound(null, player.blockPosition(),
                        SoundEvents.ENDERMAN_TELEPORT, SoundSource.MASTER, 1f, 1f);
                player.sendSystemMessage(
                        Component.literal("§a" + info.target.label() + "에 도착했습니다!")
                );
                return true;
            }

            return false;
        });
    }
}
