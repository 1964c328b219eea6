/*
 * Checks that Alice's sidebar shows her nation, a 2000 BEF balance and a black market countdown,
 * both before she leaves and again after she joins anew.
 */
package bef.esm.scoreboard;

import static bef.esm.Console.expect;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** The personal sidebar. */
class SidebarTest {

    @TempDir
    Path game;

    @Test
    void showsNationBalanceAndMarketCountdownAgainAfterARejoin() throws Exception {
        String out = Console.play(game,
                "join Alice", "op Alice",
                "/국가생성 Korea KRW", "click 9",
                "give diamond 2", "/환전 all diamond BEF",
                "/블랙마켓 1:0:0",
                "tick 20", "sidebar",
                "leave Alice", "join Alice",
                "tick 20", "sidebar");

        // Two diamonds exchange to 2000 BEF. Only the prefix 00:59: of the countdown is matched,
        // so the exact seconds left do not matter.
        String[] sidebar = {"> sidebar", "[Alice] sidebar \"2027 BEF\"",
                "  §f국가 : §cKorea", "  §f잔액 : §e2000 BEF", "  §f블랙마켓", "  §c00:59:"};
        expect(out, sidebar);
        // Searching only from the leave echo onward proves the sidebar is drawn again after the
        // rejoin.
        expect(out.substring(out.indexOf("> leave Alice")), sidebar);
    }
}
