/*
 * Registers the no-argument command 국가수도, which lets a nation's owner set the nation's capital.
 * execute checks, in order, that the NationManager exists, that the caller belongs to a nation and
 * that the caller is its owner. Only after all three pass does it call setCapital with the player.
 * Each failure returns 0 with a red message, and the nation and owner failures also play a bass
 * note, while success plays an orb-pickup sound.
 */
package bef.esm.capital;

import bef.esm.nation.Nation;
import bef.esm.nation.NationManager;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class CapitalCommand {

    /**
     * Read on every run because the manager only exists after the server has started.
     */
    private final Supplier<NationManager> nationManagerSupplier;

    public CapitalCommand(Supplier<NationManager> nationManagerSupplier) {
        this.nationManagerSupplier = nationManagerSupplier;
    }

    public void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("국가수도")
                        .executes(this::execute)
        );
    }

    private int execute(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        NationManager nm = nationManagerSupplier.get();
        // Throws CommandSyntaxException for a non-player source such as the console, so the
        // command stops before the manager check.
        ServerPlayer player = ctx.getSource().getPlayerOrException();

        if (nm == null) { player.sendSystemMessage(Component.literal("§c잠시 후 다시 시도해주세요.")); return 0; }

        Nation nation = nm.getNationOfPlayer(player.getUUID());
        if (nation == null) { fail(player, "소속된 국가가 없습니다."); return 0; }
        // Compares UUIDs, so a member who is not the owner is rejected even though they belong to
        // the nation.
        if (!nation.ownerUuid().equals(player.getUUID())) {
            fail(player, "국가장만 수도를 설정할 수 있습니다.");
            return 0;
        }

        nm.setCapital(nation.name(), player);
        player.sendSystemMessage(Component.literal("§a현재 위치가 '" + nation.name() + "'의 수도로 설정되었습니다!"));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP,
                SoundSource.MASTER, 1f, 1f);
        // Brigadier treats a positive return as success; 0 marks the failure paths above.
        return 1;
    }

    private void fail(ServerPlayer player, String msg) {
        player.sendSystemMessage(Component.literal("§c" + msg));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.NOTE_BLOCK_BASS.value(),
                SoundSource.MASTER, 1f, 1f);
    }
}
