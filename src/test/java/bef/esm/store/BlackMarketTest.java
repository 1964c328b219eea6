/*
 * Drives the black market through Console scripts. An operator schedules an opening after an h:m:s
 * delay or closes the market, and each online player gets the broadcast while non-operators are
 * refused. The open market offers four rolled items priced in BEF. Closing it shuts every open
 * market menu and removes the boss bar. Delay parsing and the charge book's enchantment are
 * checked in their own tests.
 */
package bef.esm.store;

import static bef.esm.Console.expect;
import static bef.esm.Console.expectNone;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** Scheduling the black market, and the open black market. */
class BlackMarketTest {

    @TempDir
    Path game;

    /**
     * The refusal printed for any delay that is not three whole numbers or whose total is below
     * zero.
     */
    private static final String FORMAT = "시간 형식이 올바르지 않습니다. \"시:분:초\" 형식으로 입력해주세요. (예: 1:30:00)";

    @Test
    void operatorSchedulingAndClosingIsBroadcastAndOthersAreRefused() throws Exception {
        // Bob acts first, until "as Alice" switches the actor, and he is not an operator, so his
        // 0:0:3 is refused.
        String out = Console.play(game,
                "join Alice", "join Bob", "/블랙마켓 0:0:3",
                "as Alice", "op Alice", "/블랙마켓 0:0:1", "/블랙마켓 닫기", "sleep 1.2", "tick");

        expect(out, "> /블랙마켓 0:0:3", "[Bob] 이 명령어를 사용할 권한이 없습니다.",
                "[Alice] 블랙마켓이 0:0:1 후 개장됩니다! (개장 후 30분간 운영)",
                "[Bob] 블랙마켓이 0:0:1 후 개장됩니다! (개장 후 30분간 운영)",
                "[Alice] 블랙마켓이 폐장되었습니다.", "[Bob] 블랙마켓이 폐장되었습니다.");
        // The refused request must never be announced.
        expectNone(out, "0:0:3 후");
        // Closed before its time came, so it never opens.
        expectNone(out, "ender_dragon.growl");
    }

    @Test
    void delayNeedsThreeWholeNumbersWithANonNegativeTotalButNoFieldRanges() throws Exception {
        // 1:30 has two fields, a:b:c is not numeric and 0:0:-5 totals minus five seconds, so all
        // three are refused; 0:90:0 is accepted although 90 is past an hour's minutes.
        String out = Console.play(game,
                "join Alice", "op Alice",
                "/블랙마켓 1:30", "/블랙마켓 a:b:c", "/블랙마켓 0:0:-5", "/블랙마켓 0:90:0", "tick 20", "sidebar");

        // The accepted 0:90:0 is 5400 seconds, so after the ticks the sidebar reads 01:29:
        // followed by some seconds.
        expect(out, "> /블랙마켓 1:30", FORMAT, "> /블랙마켓 a:b:c", FORMAT, "> /블랙마켓 0:0:-5", FORMAT,
                "> /블랙마켓 0:90:0", "[Alice] 블랙마켓이 0:90:0 후 개장됩니다!", "  §f블랙마켓", "  §c01:29:");
    }

    @Test
    void theChargeBookHoldsTheEnchantmentItsLabelNames() throws Exception {
        // Each round opens the market at once, ticks it open and dumps the market menu, so every
        // round gives a fresh roll of four items.
        List<String> lines = new ArrayList<>(List.of("join Alice", "op Alice", "sneak on"));
        for (int roll = 0; roll < 60; roll++) {
            lines.addAll(List.of("/블랙마켓 0:0:0", "tick", "key menu", "click 14", "click 16", "menu"));
        }
        String out = Console.play(game, lines.toArray(String[]::new));

        // A draw is this book one time in 18, so 240 draws show it all but surely.
        String book = "\"돌진3 인챈트북\" {";
        // A limit of -1 keeps trailing empty pieces, so pieces minus one counts every occurrence,
        // even one at the very end.
        int shown = out.split(Pattern.quote(book), -1).length - 1;
        assertTrue(shown > 0, out);
        // Each appearance of the book's label must be followed by lunge 3, so both counts are
        // equal.
        assertTrue(out.split(Pattern.quote(book + "lunge 3}"), -1).length - 1 == shown, out);
    }

    @Test
    void openMarketSellsFourRolledItemsForBefUntilItCloses() throws Exception {
        // Netherite is set to 100000 BEF and 64 ingots are exchanged, giving Alice 6400000 BEF.
        // Bob has nothing, so his purchase is refused.
        String out = Console.play(game,
                "join Alice", "join Bob", "as Alice", "op Alice", "/블랙마켓 0:0:1", "sleep 1.2", "tick", "bars",
                "/환율 netherite 100000", "give netherite_ingot 64", "/환전 all netherite BEF",
                "sneak on", "key menu", "click 14", "click 16", "menu", "click 10", "click 0", "menu", "inv",
                "as Bob", "sneak on", "key menu", "click 14", "click 16", "click 12", "click 0",
                "as Alice", "/블랙마켓 닫기", "tick", "bars");

        expect(out, "> tick", "♪ minecraft:entity.ender_dragon.growl",
                "[Alice] bar \"블랙마켓 영업중! 마감까지 00:29:5", "[Alice] opened \"블랙마켓\"");
        // The stock is what the first menu dump printed, up to Alice's click on slot 10.
        String stock = out.substring(out.indexOf("> menu"), out.indexOf("> click 10"));
        for (int slot : new int[] {10, 12, 14, 16}) {
            // Each of the four slots must show an item id, a grade of S, A or B, and a
            // whole-number price.
            assertTrue(Pattern.compile("  " + slot + ": \\S+ .*\\| 등급: [SAB] \\| 가격: \\d+ BEF").matcher(stock).find(),
                    stock);
        }
        // Slot 10's item id and price are captured, to check the receipt, the balance left and the
        // item that arrives in slot 0.
        Matcher bought = Pattern.compile("  10: (\\S+) .*\\| 가격: (\\d+) BEF").matcher(stock);
        assertTrue(bought.find());
        long price = Long.parseLong(bought.group(2));

        expect(out, "> click 10", "[Alice] opened \"구매 확인\"", "> click 0", " 구매 완료! (-" + price + " BEF)",
                "[Alice] menu \"블랙마켓\"", "  10: barrier \"품절\"", "  31: gold_ingot \"내 잔액\" | BEF : " + (6_400_000 - price),
                "[Alice] inventory", "  0: " + bought.group(1),
                "[Bob] opened \"구매 확인\"", "[Bob] 잔액이 부족합니다.", "[Bob] opened \"블랙마켓\"",
                "> /블랙마켓 닫기", "> tick", "[Alice] closed \"블랙마켓\"", "[Bob] closed \"블랙마켓\"", "> bars");
        // After closing, the last bars listing must show no boss bar at all.
        expectNone(out.substring(out.lastIndexOf("> bars")), "bar \"");
    }
}
