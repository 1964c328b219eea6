/*
 * This registers /환율 <대상> <값> for operators. An ore target sets the ore's price in BEF per item,
 * rounded to a whole number. Any other target sets a currency's rate, read as 1 BEF equals the
 * given value of that currency. BEF itself is refused. Non-operators get a red message and a bass
 * note, and nothing is changed.
 */
package bef.esm.finance;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class ExchangeRateCommand {

    private final ExchangeRateManager exchangeRateManager;

    public ExchangeRateCommand(ExchangeRateManager exchangeRateManager) {
        this.exchangeRateManager = exchangeRateManager;
    }

    public void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Tab 누를 시 화폐 목록 + 광석 목록 출력
        SuggestionProvider<CommandSourceStack> targetSuggestions = (context, builder) -> {
            exchangeRateManager.getAllCurrencyCodes().forEach(builder::suggest);
            OreExchangeRegistry.getAllNames().forEach(builder::suggest);
            return builder.buildFuture();
        };

        dispatcher.register(Commands.literal("환율")
                .then(Commands.argument("대상", StringArgumentType.word())
                        .suggests(targetSuggestions)
                        .then(Commands.argument("값", DoubleArgumentType.doubleArg(0.01))
                                .executes(this::execute))));
    }

    private int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();

        // The operator check runs inside execute rather than on the command tree, so the command
        // parses for anyone and the refusal comes from here.
        if (!context.getSource().getServer().getPlayerList().isOp(player.nameAndId())) {
            player.sendSystemMessage(Component.literal("§c이 명령어를 사용할 권한이 없습니다."));
            player.level().playSound(null, player.blockPosition(),
                    SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
            return 0;
        }

        String target = StringArgumentType.getString(context, "대상");
        double value = DoubleArgumentType.getDouble(context, "값");

        // 광석 가격 설정 경로
        if (OreExchangeRegistry.isOre(target)) {
            // Math.round rounds halves upward, so 12.5 becomes a price of 13 and 0.3 becomes 0.
            exchangeRateManager.setOrePrice(target, Math.round(value)); // 광석 가격은 정수로 반올림
            player.sendSystemMessage(Component.literal(
                    "§a" + target + " 1개 = " + Math.round(value) + " BEF로 가격이 설정되었습니다."));
            player.level().playSound(null, player.blockPosition(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
            return 1;
        }

        // 기준 화폐인 BEF는 환율 변경 불가
        if (target.equalsIgnoreCase(AccountManager.BASE_CURRENCY)) {
            player.sendSystemMessage(Component.literal("§cBEF는 기준 화폐라 환율을 설정할 수 없습니다."));
            player.level().playSound(null, player.blockPosition(),
                    SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
            return 0;
        }

        // 일반 화폐 환율 설정 경로
        exchangeRateManager.setRate(target, value);
        // The target is upper-cased only for this message, while setRate receives it as typed.
        player.sendSystemMessage(Component.literal(
                "§a1 BEF = " + value + " " + target.toUpperCase() + "로 환율이 설정되었습니다."));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
        return 1;
    }
}
