/*
 * Registers the /송금 command, which takes a target name, an amount or "all", and a currency code,
 * then moves that amount between AccountManager accounts. execute checks in order that the target
 * is not the sender, that the target is online, and that the amount is valid. It then withdraws
 * from the sender and deposits to the target only if the withdrawal succeeds, and notifies both
 * players. Every rejection sends a red message and returns 0; success returns 1.
 */
package bef.esm.finance;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class TransferCommand {

    private final AccountManager accountManager;

    public TransferCommand(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    public void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Offers the names of all online players, rebuilt on each request.
        SuggestionProvider<CommandSourceStack> onlinePlayerSuggestions =
                (context, builder) -> {
                    context.getSource().getServer().getPlayerList().getPlayers()
                            .forEach(p -> builder.suggest(p.getGameProfile().name()));
                    return builder.buildFuture();
                };

        dispatcher.register(
                Commands.literal("송금")
                        .then(Commands.argument("닉네임", StringArgumentType.word())
                                .suggests(onlinePlayerSuggestions)
                                .then(Commands.argument("수량", StringArgumentType.word())
                                        .then(Commands.argument("화폐코드", StringArgumentType.word())
                                                .executes(this::execute)))));
    }

    private int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Throws CommandSyntaxException when the source is not a player, such as the console.
        ServerPlayer sender = context.getSource().getPlayerOrException();
        String targetName = StringArgumentType.getString(context, "닉네임");
        String amountArg = StringArgumentType.getString(context, "수량");
        // Uppercased so codes like "bef" match the stored uppercase codes.
        String currencyCode = StringArgumentType.getString(context, "화폐코드").toUpperCase();

        // Names are compared ignoring case before any lookup.
        if (targetName.equalsIgnoreCase(sender.getGameProfile().name())) {
            fail(sender, "자기 자신에게는 송금할 수 없습니다.");
            return 0;
        }

        // Only players online now can receive a transfer.
        UUID targetUuid = resolvePlayerUuid(sender, targetName);
        if (targetUuid == null) {
            fail(sender, "플레이어 '" + targetName + "'을(를) 찾을 수 없습니다.");
            return 0;
        }

        long amount;
        if (amountArg.equalsIgnoreCase("all")) {
            // "all" sends the whole current balance of that currency; zero or less is rejected.
            amount = accountManager.getBalance(sender.getUUID(), currencyCode);
            if (amount <= 0) {
                fail(sender, "보유한 " + currencyCode + "이(가) 없습니다.");
                return 0;
            }
        } else {
            try {
                // Decimals such as "1.5" and values beyond the long range throw and are reported
                // as not a number.
                amount = Long.parseLong(amountArg);
            } catch (NumberFormatException e) {
                fail(sender, "수량은 숫자 또는 \"all\"이어야 합니다.");
                return 0;
            }
            // Zero and negative amounts are refused, so a transfer cannot pull money from the
            // target.
            if (amount < 1) {
                fail(sender, "수량은 1 이상이어야 합니다.");
                return 0;
            }
        }

        // Withdrawing first means the target is credited only with money actually taken from the
        // sender; a false result leaves both accounts untouched here.
        if (!accountManager.withdraw(sender.getUUID(), currencyCode, amount)) {
            fail(sender, "잔액이 부족합니다.");
            return 0;
        }

        accountManager.deposit(targetUuid, currencyCode, amount);
        sender.sendSystemMessage(Component.literal("§a" + targetName + "님에게 " + amount + " " + currencyCode + "을(를) 송금했습니다."));
        sender.level().playSound(null, sender.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);

        // The target is looked up again by UUID and may have left; if it is null, only the notice
        // is skipped, not the deposit.
        ServerPlayer targetOnline = sender.level().getServer().getPlayerList().getPlayer(targetUuid);
        if (targetOnline != null) {
            targetOnline.sendSystemMessage(Component.literal("§a" + sender.getGameProfile().name() + "§a님에게서 " + amount + " " + currencyCode + "을(를) 받았습니다."));
            targetOnline.level().playSound(null, targetOnline.blockPosition(),
                    SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
        }

        return 1;
    }

    private UUID resolvePlayerUuid(ServerPlayer sender, String targetName) {
        // Returns null when no online player has this name.
        ServerPlayer online = sender.level().getServer().getPlayerList().getPlayerByName(targetName);
        return online != null ? online.getUUID() : null;
    }

    private void fail(ServerPlayer player, String message) {
        player.sendSystemMessage(Component.literal("§c" + message));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
    }
}
