/*
 * Checks the construction shop. A click buys one block and a shift-click a stack of 64, at 300 BEF
 * a block, and a balance short of the price is refused with the amount needed. Paging arrows
 * appear only where another page exists, and a click on an empty slot buys nothing.
 */
package bef.esm.store;

import static bef.esm.Console.expect;
import static bef.esm.Console.expectNone;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** The construction shop. */
class ConstructionShopTest {

    @TempDir
    Path game;

    @Test
    void buysOneOrAStackOf64For300BefEachAndRefusesAShortBalance() throws Exception {
        // Twenty diamonds exchange to 20000 BEF. One grass block leaves 19700, and a stack of dirt
        // costs 64 × 300 = 19200, leaving 500, which is too little for the second stack.
        String out = Console.play(game,
                "join Alice", "give diamond 20", "/환전 all diamond BEF",
                "sneak on", "key menu", "click 14", "click 10",
                "click 0", "menu", "click 1 shift", "click 2 shift", "inv", "menu");

        expect(out, "[Alice] 잔디 블록 1개 구매 완료! (-300 BEF)",
                "  49: gold_ingot \"내 잔액\" | BEF : 19700",
                "[Alice] 흙 64개 구매 완료! (-19200 BEF)",
                "> click 2 shift", "[Alice] 잔액이 부족합니다. (필요: 19200 BEF)",
                "> inv", "  0: grass_block\n  1: dirt x64\n> menu",
                "  49: gold_ingot \"내 잔액\" | BEF : 500");
    }

    @Test
    void pagingStopsAtBothEndsAndAnEmptySlotBuysNothing() throws Exception {
        // One diamond gives 1000 BEF, which must stay untouched throughout.
        String out = Console.play(game,
                "join Alice", "give diamond 1", "/환전 all diamond BEF",
                "sneak on", "key menu", "click 14", "click 10", "menu",
                "click 48", "click 50", "menu", "click 50", "menu",
                "click 50", "click 44", "menu");

        // Page 0: no arrow back; a click there does nothing.
        expect(out, "  44: sulfur_bricks ", "64개 구매\n  49: gold_ingot \"내 잔액\" | BEF : 1000\n  50: arrow \"다음 페이지\"",
                "> click 48\n> click 50\n[Alice] closed \"건축상점\"\n[Alice] opened \"건축상점\"",
                "  0: prismarine ", "  48: arrow \"이전 페이지\"", "  50: arrow \"다음 페이지\"");
        // The last page holds 42 items (0-41) and no arrow forward.
        expect(out, "> click 50", "> click 50", "  0: orange_terracotta ", "  41: waxed_oxidized_copper_bulb ",
                "64개 구매\n  48: arrow \"이전 페이지\"\n  49: gold_ingot \"내 잔액\" | BEF : 1000\n  53: barrier",
                "> click 50\n> click 44\n> menu\n[Alice] menu \"건축상점\"\n  0: orange_terracotta ",
                "  49: gold_ingot \"내 잔액\" | BEF : 1000");
        // Neither the click on page 0's empty back-arrow slot nor the one on empty slot 44 of the
        // last page may buy anything.
        expectNone(out, "구매 완료");
    }
}
