/*
 * This registers /환전 <수량|all> <보유화폐> <목표화폐> and carries out the conversion for the player who ran
 * it. If the source is an ore name known to OreExchangeRegistry, ore items are counted in and
 * removed from the inventory. Their BEF value, the count times the ore price, is converted to the
 * target currency and deposited. Otherwise the currency trade must have BEF on one side: the
 * amount is withdrawn from AccountManager, and the result of ExchangeRateManager's conversion is
 * deposited. Every check runs before any balance or item changes, and a failure reports through
 * fail.
 */
package bef.esm.finance;

import com.mojang.brigadier.CommandDispatcher;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ExchangeCommand {

    private final AccountManager accountManager;
    private final ExchangeRateManager exchangeRateManager;

    public ExchangeCommand(AccountManager accountManager, ExchangeRateManager exchangeRateManager) {
        this.accountManager = accountManager;
        this.exchangeRateManager = exchangeRateManager;
    }

    public void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The source list also offers ore names, while the target list offers only currencies,
        // because ores can be sold but not bought.
        SuggestionProvider<CommandSourceStack> fromSuggestions = (context, builder) -> {
            exchangeRateManager.getAllCurrencyCodes().forEach(builder::suggest);
            OreExchangeRegistry.getAllNames().forEach(builder::suggest); // 광석도 자동완성 포함
            return builder.buildFuture();
        };

        // Tab 누를 시 화폐 목록만 출력
        SuggestionProvider<CommandSourceStack> toSuggestions = (context, builder) -> {
            exchangeRateManager.getAllCurrencyCodes().forEach(builder::suggest);
            return builder.buildFuture();
        };

        // /환전 <수량|all> <보유화폐> <목표화폐>
        dispatcher.register(Commands.literal("환전")
                .then(Commands.argument("수량", StringArgumentType.word())
                        .then(Commands.argument("보유화폐", StringArgumentType.word())
                                .suggests(fromSuggestions)
                                .then(Commands.argument("목표화폐", StringArgumentType.word())
                                        .suggests(toSuggestions)
                                        .executes(this::execute)))));
    }

    private int execute(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // This throws when the command is not run by a player, such as from the console.
        ServerPlayer player = context.getSource().getPlayerOrException();
        String amountArg = StringArgumentType.getString(context, "수량");
        String from = StringArgumentType.getString(context, "보유화폐");
        // The target is upper-cased here. The source keeps its case until after the ore check; ore
        // names are matched in any case.
        String to = StringArgumentType.getString(context, "목표화폐").toUpperCase();

        // 광석 경로
        if (OreExchangeRegistry.isOre(from)) {
            Item oreItem = OreExchangeRegistry.getItem(from);
            // "all" means every matching item outside the equipment slots. Any other word goes
            // through parseAmount.
            long amount = amountArg.equalsIgnoreCase("all")
                    ? countItem(player, oreItem)
                    : parseAmount(player, amountArg);
            // parseAmount never returns 0, since it rejects values below 1. So an amount of 0 only
            // comes from "all" with no ore held, and -1 means a message was already sent.
            if (amount < 0) return 0; // parseAmount 내부에서 실패 메시지 출력함
            if (amount <= 0) { fail(player, "보유한 " + from + "이(가) 없습니다."); return 0; }
            // exchangeOre counts the inventory again, because a typed amount may exceed what is
            // held.
            exchangeOre(player, amount, from, to);
            return 1;
        }

        // 화폐 환전 경로 (반드시 BEF를 거쳐야 함)
        String fromCode = from.toUpperCase();
        boolean fromIsBef = fromCode.equals(AccountManager.BASE_CURRENCY);
        boolean toIsBef = to.equals(AccountManager.BASE_CURRENCY);

        // BEF to BEF is stopped here as a same-currency trade. SAH to KOR is stopped by the next
        // check, since neither side is BEF.
        if (fromCode.equals(to)) { fail(player, "같은 화폐로는 환전할 수 없습니다."); return 0; }
        if (!fromIsBef && !toIsBef) {
            fail(player, "BEF를 거쳐서만 환전할 수 있습니다. (예: SAH -> BEF -> KOR)"); return 0;
        }

        // "all" takes the whole balance of the source currency.
        long amount = amountArg.equalsIgnoreCase("all")
                ? accountManager.getBalance(player.getUUID(), fromCode)
                : parseAmount(player, amountArg);

        if (amount < 0) return 0;
        if (amount <= 0) { fail(player, "보유한 " + fromCode + "이(가) 없습니다."); return 0; }

        // For "all" this equals the amount. For a typed amount it stops withdrawals larger than
        // the balance.
        long balance = accountManager.getBalance(player.getUUID(), fromCode);
        if (balance < amount) { fail(player, "잔액이 부족합니다. (보유: " + balance + " " + fromCode + ")"); return 0; }

        // If the source is BEF, fromBef converts the BEF amount into the target. If not, the
        // target must be BEF, and toBef converts the source amount into BEF.
        long resultAmount = fromIsBef ? exchangeRateManager.fromBef(amount, to) : exchangeRateManager.toBef(amount, fromCode);

        // 환전 결과가 0 이하면 차감 없이 실패
        if (resultAmount <= 0) { fail(player, "환전 결과 수량이 0 이하입니다. 수량을 늘려주세요."); return 0; }

        // The boolean from withdraw is not checked, because the balance was confirmed to cover the
        // amount above. The withdrawal comes before the deposit.
        accountManager.withdraw(player.getUUID(), fromCode, amount);
        accountManager.deposit(player.getUUID(), to, resultAmount);

        player.sendSystemMessage(Component.literal(
                "§a" + amount + " " + fromCode + " §f-> §a" + resultAmount + " " + to + " §f환전 완료!"));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
        return 1;
    }

    /**
     * Both kinds of error send a message and return -1. "0" and "-5" fail the minimum check.
     * Words, and numbers beyond the long range, throw NumberFormatException.
     */
    private long parseAmount(ServerPlayer player, String amountArg) {
        try {
            long amount = Long.parseLong(amountArg);
            // 1보다 작은 수량 차단
            if (amount < 1) { fail(player, "수량은 1 이상이어야 합니다."); return -1; }
            return amount;
        } catch (NumberFormatException e) {
            fail(player, "수량은 숫자 또는 \"all\"이어야 합니다.");
            return -1;
        }
    }

    private void exchangeOre(ServerPlayer player, long amount, String oreName, String targetCurrency) {
        Item oreItem = OreExchangeRegistry.getItem(oreName);
        int have = countItem(player, oreItem);
        if (have < amount) {
            fail(player, "인벤토리에 " + oreName + "이(가) 부족합니다. (보유: " + have + "개)");
            return;
        }
        // For example, 5 ores priced at 20 give a befAmount of 100, which fromBef then converts
        // into the target currency.
        long befAmount = amount * exchangeRateManager.getOrePrice(oreName);
        long resultAmount = exchangeRateManager.fromBef(befAmount, targetCurrency);

        // 환전 결과가 0 이하면 차감 없이 실패
        if (resultAmount <= 0) { fail(player, "환전 결과 수량이 0 이하입니다. 수량을 늘려주세요."); return; }

        // Here the amount is at most have, which is an int, so the cast keeps its value.
        removeItem(player, oreItem, (int) amount);
        accountManager.deposit(player.getUUID(), targetCurrency, resultAmount);

        player.sendSystemMessage(Component.literal(
                "§a" + amount + "개 " + oreName + " §f-> §a" + resultAmount + " " + targetCurrency + " §f환전 완료!"));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.MASTER, 1.0f, 1.0f);
    }

    // 장비 칸을 제외한 인벤토리에서 집계
    private int countItem(ServerPlayer player, Item item) {
        int count = 0;
        // The counts of all matching stacks are summed, so items split across several slots are
        // counted together.
        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            if (stack.is(item)) count += stack.getCount();
        }
        return count;
    }

    // 장비 칸을 제외한 인벤토리에서 차감
    private void removeItem(ServerPlayer player, Item item, int amount) {
        int remaining = amount;
        // Stacks are shrunk in inventory order until the amount is taken. With stacks of 10 and 64
        // and an amount of 20, the first is emptied and the second drops to 54.
        for (ItemStack stack : player.getInventory().getNonEquipmentItems()) {
            if (remaining <= 0) break;
            if (stack.is(item)) {
                int take = Math.min(remaining, stack.getCount());
                stack.shrink(take);
                remaining -= take;
            }
        }
    }

    /**
     * Every failure path shares this red message and bass note, and none of them changes balances
     * or items.
     */
    private void fail(ServerPlayer player, String message) {
        player.sendSystemMessage(Component.literal("§c" + message));
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.MASTER, 1.0f, 1.0f);
    }
}
