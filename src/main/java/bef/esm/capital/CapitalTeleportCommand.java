/*
 * Registers 수도 in two forms. With no argument it sends the caller to their own nation's capital;
 * with one word argument it sends them to the named nation's capital, and tab completion lists
 * every nation name. Both branches resolve a Nation and pass it to teleportToCapital, which
 * rejects nations without a capital and otherwise builds a CapitalTarget from the nation's stored
 * world id, position, rotation and a label. That target is queued with the shared
 * CapitalTeleportManager, so the command itself does not move the player; the countdown and the
 * teleport happen in that manager's tick.
 */
package bef.esm.capital;

import bef.esm.nation.Nation;
import bef.esm.nation.NationManager;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class CapitalTeleportCommand {

    private final Supplier<NationManager>  nationManagerSupplier;
    /**
     * The same instance that the server tick hook advances, so requests queued here are the ones
     * that get processed.
     */
    private final CapitalTeleportManager   teleportManager;

    public CapitalTeleportCommand(Supplier<NationManager> nationManagerSupplier,
                                  CapitalTeleportManager teleportManager) {
        this.nationManagerSupplier = nationManagerSupplier;
        this.teleportManager       = teleportManager;
    }

    public void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // 국가 이름 자동완성
        SuggestionProvider<CommandSourceStack> nationSuggestions = (ctx, builder) -> {
            NationManager nm = nationManagerSupplier.get();
            if (nm != null) {
                nm.getAllNations().forEach(n -> builder.suggest(n.name()));
            }
            return builder.buildFuture();
        };

        dispatcher.register(
                Commands.literal("수도")
                        // /수도 → 본인 국가 수도로 이동
                        .executes(this::executeOwn)
                        // /수도 <국가명> → 지정 국가 수도로 이동
                        .then(Commands.argument("국가명", StringArgumentType.word())
                                .suggests(nationSuggestions)
                                .executes(this::executeTarget))
        );
    }

    // ── /수도 (본인 국가) ─────────────────────────────────────────
    private int executeOwn(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        NationManager nm = nationManagerSupplier.get();
        // Throws for non-player sources, so the console cannot use this command.
        ServerPlayer player = ctx.getSource().getPlayerOrException();

        if (nm == null) { player.sendSystemMessage(Component.literal("§c잠시 후 다시 시도해주세요.")); return 0; }

        // Looked up by the caller's UUID; a player with no nation gets an error instead of a
        // teleport.
        Nation nation = nm.getNationOfPlayer(player.getUUID());
        if (nation == null) { fail(player, "소속된 국가가 없습니다."); return 0; }

        return teleportToCapital(player, nation);
    }

    // ── /수도 <국가명> (타국 수도) ────────────────────────────────
    private int executeTarget(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        NationManager nm = nationManagerSupplier.get();
        ServerPlayer player = ctx.getSource().getPlayerOrException();

        if (nm == null) { player.sendSystemMessage(Component.literal("§c잠시 후 다시 시도해주세요.")); return 0; }

        String nationName = StringArgumentType.getString(ctx, "국가명");
        // A name that matches no nation gives null and an error message.
        Nation nation = nm.getNation(nationName);
        if (nation == null) { fail(player, "존재하지 않는 국가입니다."); return 0; }

        return teleportToCapital(player, nation);
    }

    // ── 수도 이동 공통 로직 ───────────────────────────────────────
    private int teleportToCapital(ServerPlayer player, Nation nation) {
        // Covers both branches, so another nation's capital is refused the same way when it is
        // unset.
        if (!nation.hasCapital()) {
            fail(player, "'" + nation.name() + "'의 수도가 아직 설정되지 않았습니다.");
            return 0;
        }

        // The label shows in the boss bar and the arrival message; for a nation named Alpha it
        // becomes "Alpha 수도".
        CapitalTeleportManager.CapitalTarget target = new CapitalTeleportManager.CapitalTarget(
                nation.capitalWorld(),
                nation.capitalX(),
                nation.capitalY(),
                nation.capitalZ(),
                nation.capitalYaw(),
                nation.capitalPitch(),
                nation.name() + " 수도"
        );

        // When a countdown is already pending for this player the manager drops the request
        // silently, yet this method still returns 1.
        teleportManager.requestTeleport(player, target);
        return 1;
    }

    /**
     * Shared failure feedback: a red message plus a bass note played at the player's position.
     */
    private void fail(ServerPlayer player, String msg) {
        player.sendSystemMessage(Component.literal("§c" + msg));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.NOTE_BLOCK_BASS.value(),
                SoundSource.MASTER, 1f, 1f);
    }
}
