/*
 * Checks that MAINO only answers clicks on slots 0, 13 and 54 with a not-ready message and a bass
 * note, leaving the menu open. Slot 26 closes it and reopens the store menu with its four shop
 * buttons.
 */
package bef.esm.store;

import static bef.esm.Console.expect;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** MAINO, a shop not open yet. */
class MainoTest {

    @TempDir
    Path game;

    @Test
    void anyClickSaysNotReadyWhileTheMenuStaysAndBackReturnsToTheStore() throws Exception {
        // The menu dump after three refused clicks shows MAINO is still the open menu.
        String out = Console.play(game,
                "join Alice", "sneak on", "key menu", "click 14", "click 14",
                "click 0", "click 13", "click 54", "menu", "click 26", "menu");

        String bass = "♪ minecraft:block.note_block.bass";
        expect(out, "[Alice] opened \"MAINO\"",
                "> click 0", "준비중", bass,
                "> click 13", "준비중", bass,
                "> click 54", "준비중", bass,
                "> menu", "[Alice] menu \"MAINO\"",
                "> click 26", "[Alice] closed \"MAINO\"",
                "> menu", "  10: bricks \"건축상점\"", "  12: emerald \"유저상점\"",
                "  14: minecart \"MAINO\"", "  16: ender_eye \"블랙마켓\"");
    }
}
