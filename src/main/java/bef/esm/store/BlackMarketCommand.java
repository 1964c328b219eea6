/*
 * Registers an operator-only command that either shuts the black market at once or schedules it to
 * open after an hours:minutes:seconds delay, then announces the result to every online player. The
 * single greedy string argument keeps the whole rest of the line. execute checks operator status
 * first and handles the close keyword next. Only other input is parsed as a delay and passed to
 * BlackMarketManager.scheduleOpen.
 */
package bef.esm.store;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class BlackMarketCommand {
    private final BlackMarketManager blackMarketManager;

    public BlackMarketCommand(BlackMarketManager blackMarketManager) {
        this.blackMarketManager = blackMarketManager;
    }

    public void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("블랙마켓")
                .then(Commands.argument("입력", StringArgumentType.greedyString())
                        .executes(this::execute)));
    }

    private int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Throws a CommandSyntaxException when the source is not a player, such as the console, so
        // even operators must run this in game.
        ServerPlayer player = context.getSource().getPlayerOrException();

        // OP 권한 체크
        if (!context.getSource().getServer().getPlayerList().isOp(player.nameAndId())) {
            player.sendSystemMessage(Component.literal("§c이 명령어를 사용할 권한이 없습니다."));
            return 0;
        }

        String input = StringArgumentType.getString(context, "입력");

        // "닫기" 입력 시 즉시 블랙마켓 폐장
        if (input.equals("닫기")) {
            // closeMarket clears both timestamps, so this also drops an opening that is scheduled
            // but not yet reached.
            blackMarketManager.closeMarket();
            context.getSource().getServer().getPlayerList().broadcastSystemMessage(
                    Component.literal("§c블랙마켓이 폐장되었습니다."), false);
            for (ServerPlayer p : context.getSource().getServer().getPlayerList().getPlayers()) {
                p.level().playSound(null, p.blockPosition(),
                        SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.MASTER, 1.0f, 1.0f);
            }
            return 1;
        }

        // 시:분:초 파싱
        long seconds = parseTime(input);
        if (seconds < 0) {
            player.sendSystemMessage(Component.literal("§c시간 형식이 올바르지 않습니다. \"시:분:초\" 형식으로 입력해주세요. (예: 1:30:00)"));
            return 0;
        }

        // Replaces any earlier schedule: the manager opens the market this many seconds from now
        // and closes it 30 minutes after opening.
        blackMarketManager.scheduleOpen(seconds);

        context.getSource().getServer().getPlayerList().broadcastSystemMessage(
                Component.literal("§6블랙마켓이 " + input + " 후 개장됩니다! (개장 후 30분간 운영)"), false);

        return 1;
    }

    /**
     * Returns total seconds, or -1 unless the input is exactly three colon-separated whole
     * numbers; 1:30:00 gives 1*3600 + 30*60 + 0 = 5400, while 90:00 or 1:3a:00 give -1.
     */
    private long parseTime(String input) {
        String[] parts = input.split(":");
        if (parts.length != 3) return -1;

        try {
            long hours = Long.parseLong(parts[0]);
            long minutes = Long.parseLong(parts[1]);
            long secs = Long.parseLong(parts[2]);
            return hours * 3600 + minutes * 60 + secs;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
