/*
 * Registers the argument-free sethome and delhome commands, passes each one to HomeManager and
 * answers the caller in chat.
 */
package bef.esm.home;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class HomeCommands {

    private final HomeManager homeManager;

    public HomeCommands(HomeManager homeManager) {
        this.homeManager = homeManager;
    }

    public void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("sethome")
                .executes(this::setHome));

        dispatcher.register(Commands.literal("delhome")
                .executes(this::delHome));
    }

    private int setHome(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // getPlayerOrException makes the command fail with a CommandSyntaxException when a
        // non-player source, such as the console, runs it.
        ServerPlayer player = context.getSource().getPlayerOrException();
        // Any earlier home of this player is replaced, since the manager keys homes by UUID
        // string.
        homeManager.setHome(player);
        player.sendSystemMessage(Component.literal("§a홈이 저장되었습니다!"));
        return 1;
    }

    private int delHome(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        boolean deleted = homeManager.deleteHome(player.getUUID());
        if (deleted) {
            player.sendSystemMessage(Component.literal("§e홈이 삭제되었습니다."));
        } else {
            player.sendSystemMessage(Component.literal("§c저장된 홈이 없습니다."));
        }
        // Both outcomes return 1, so the dispatcher counts a delhome with nothing to delete as a
        // success too.
        return 1;
    }
}
