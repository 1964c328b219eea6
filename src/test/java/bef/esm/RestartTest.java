/*
 * Runs two host sessions on the same game folder, so the second one starts from what the first
 * saved, and checks that each saved value comes back.
 */
package bef.esm;

import static bef.esm.Console.expect;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the mod saves (homes, balances, rates, nations, user-shop listings) is read back after a restart. */
class RestartTest {

    @TempDir
    Path game;

    @Test
    void homeBalanceRateNationAndListingSurviveARestart() throws Exception {
        // Three diamonds exchanged at 1000 BEF each give the 3000 BEF balance checked after the
        // restart.
        Console.play(game,
                "join Alice", "op Alice", "tp 7 66 8", "/sethome",
                "give diamond 3", "/환전 all diamond BEF", "/환율 SAH 1.5",
                "/국가생성 Korea KRW", "click 9",
                "give iron_ingot 4", "sneak on", "key menu", "click 14", "click 12", "click 81", "chat 500");

        // The home key plus 160 ticks (eight seconds) brings Alice to the saved 7 66 8. Bob's
        // refused Korea shows that the nation list was read back.
        String out = Console.play(game,
                "join Alice", "key home", "tick 160",
                "sneak on", "key menu", "click 12", "click 10", "click 16",
                "click 26", "click 14", "click 12", "menu",
                "join Bob", "/국가생성 Korea ABC");

        expect(out, "[Alice] at overworld 7.0 66.0 8.0",
                "[Alice] BEF : 3000", "[Alice] 1 BEF = 1.5 SAH",
                "[Alice] menu \"유저상점\"\n  0: iron_ingot x4 | 판매자: Alice | 가격: 500 BEF",
                "[Bob] 이미 존재하는 국가 이름입니다.");
    }
}
