/*
 * Each server tick, the per-player cooldowns in a shared map are counted down, and then every
 * online player is checked to see whether they are standing on an iron block. A player who jumps
 * is moved onto the nearest iron block above, within 100 blocks. A player who sneaks is moved onto
 * the nearest one below. A move plays a chime, and a failed search sends a red message and a bass
 * note. Either outcome starts a 10-tick cooldown for that player. register must be called once so
 * that onTick runs at the end of each server tick.
 */
package bef.esm.elevator;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ElevatorHandler {

    private static final int MAX_SEARCH_DISTANCE = 100;
    private static final int COOLDOWN_TICKS = 10;

    /**
     * A player with an entry here is skipped entirely, so the entry's presence, not its value, is
     * what blocks them.
     */
    private static final Map<UUID, Integer> cooldowns = new HashMap<>();

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(ElevatorHandler::onTick);
    }

    private static void onTick(MinecraftServer server) {
        // Entries are decremented before new ones are added this tick. A value of 10 set at tick t
        // reaches 0 at tick t+10 and is removed before handlePlayer runs, so the player is skipped
        // for ticks t+1 to t+9.
        cooldowns.replaceAll((uuid, ticks) -> ticks - 1);
        cooldowns.values().removeIf(ticks -> ticks <= 0);

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            handlePlayer(player);
        }
    }

    private static void handlePlayer(ServerPlayer player) {
        if (cooldowns.containsKey(player.getUUID())) return;

        ServerLevel level = (ServerLevel) player.level();
        // This is the block directly under the player's feet, so only standing on an iron block
        // arms the elevator.
        BlockPos belowPos = player.blockPosition().below();
        BlockState belowState = level.getBlockState(belowPos);

        if (belowState.getBlock() != Blocks.IRON_BLOCK) return;

        // Jumping means the player is airborne and moving upward faster than 0.1. It is tested
        // first, so jumping wins if the player is also sneaking.
        boolean jumped = !player.onGround() && player.getDeltaMovement().y > 0.1;
        if (jumped) {
            moveUp(player, level, belowPos);
        } else if (player.isShiftKeyDown()) {
            moveDown(player, level, belowPos);
        }
    }

    private static void moveUp(ServerPlayer player, ServerLevel level, BlockPos currentIronBlock) {
        BlockPos pos = currentIronBlock.above();
        // The search starts one block above the current iron block and checks 100 positions, so
        // from y=64 it tests y=65 through y=164.
        for (int i = 0; i < MAX_SEARCH_DISTANCE; i++) {
            if (level.getBlockState(pos).getBlock() == Blocks.IRON_BLOCK) {
                teleportOnto(player, pos);
                return;
            }
            pos = pos.above();
        }
        player.sendSystemMessage(Component.literal("§c위에 철블럭이 없습니다."));
        player.level().playSound(null, player.blockPosition(), SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
        // A cooldown is set even on failure, so holding jump or sneak does not repeat the message
        // and sound every tick.
        cooldowns.put(player.getUUID(), COOLDOWN_TICKS);
    }

    private static void moveDown(ServerPlayer player, ServerLevel level, BlockPos currentIronBlock) {
        BlockPos pos = currentIronBlock.below();
        for (int i = 0; i < MAX_SEARCH_DISTANCE; i++) {
            if (level.getBlockState(pos).getBlock() == Blocks.IRON_BLOCK) {
                teleportOnto(player, pos);
                return;
            }
            pos = pos.below();
        }
        player.sendSystemMessage(Component.literal("§c아래에 철블럭이 없습니다."));
        player.level().playSound(null, player.blockPosition(), SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
        cooldowns.put(player.getUUID(), COOLDOWN_TICKS);
    }

    private static void teleportOnto(ServerPlayer player, BlockPos ironBlockPos) {
        // The horizontal position is kept, and the feet are placed one above the found block so
        // the player stands on it.
        player.teleportTo(player.getX(), ironBlockPos.getY() + 1, player.getZ());
        player.level().playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
        // After landing the player is on another iron block, so without this cooldown a held jump
        // or sneak could chain a further move on the next tick.
        cooldowns.put(player.getUUID(), COOLDOWN_TICKS);
    }
}
