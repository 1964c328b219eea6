/*
 * Checks that the store menu lists four shops at slots 10, 12, 14 and 16 and that each of them
 * opens. A closed black market is refused with a bass note while the menu stays open. Back at slot
 * 26 leads to the main menu.
 */
package bef.esm.store;

import static bef.esm.Console.expect;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** The store menu. */
class StoreMenuTest {

    @TempDir
    Path game;

    @Test
    void listsFourShopsOpensThemRefusesTheClosedBlackMarketAndGoesBack() throws Exception {
        // The operator closes the black market first. Each opened shop is then left by its own
        // back slot, 53 in the construction and player shops and 26 in MAINO, before the next
        // button is clicked.
        String out = Console.play(game,
                "join Alice", "op Alice", "tick", "/블랙마켓 닫기",
                "sneak on", "key menu", "click 14", "menu",
                "click 10", "click 53", "click 12", "click 53", "click 14", "click 26",
                "click 16", "menu", "click 26");

        String[] storeMenu = {"[Alice] menu \"상점\"", "  10: bricks \"건축상점\"", "  12: emerald \"유저상점\"",
                "  14: minecart \"MAINO\"", "  16: ender_eye \"블랙마켓\"", "  26: barrier \"뒤로가기\""};
        expect(out, storeMenu);
        expect(out, "> click 10", "[Alice] opened \"건축상점\"",
                "> click 12", "[Alice] opened \"유저상점\"",
                "> click 14", "[Alice] opened \"MAINO\"",
                "> click 16", "[Alice] 블랙마켓이 폐장 상태입니다.", "♪ minecraft:block.note_block.bass\n> menu");
        // The refusal leaves the store menu open.
        expect(out.substring(out.indexOf("> click 16")), storeMenu);
        // The first click 26 leaves MAINO. The second closes the store and opens the main menu.
        expect(out, "> click 26", "> click 26", "[Alice] closed \"상점\"", "[Alice] opened \"BEF ESM\"");
    }
}
