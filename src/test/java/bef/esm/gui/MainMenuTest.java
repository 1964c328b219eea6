/*
 * Checks that slots 10, 12, 14 and 16 of the main menu each open a submenu whose slot 26 leads
 * back. Slot 26 on the main menu plays a sound and closes it, leaving no menu open.
 */
package bef.esm.gui;

import static bef.esm.Console.expect;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** The main menu. */
class MainMenuTest {

    @TempDir
    Path game;

    @Test
    void eachButtonOpensItsSubMenuAndBackClosesTheMenu() throws Exception {
        // Each submenu is opened and then left by its back button before the next one, so every
        // button click lands on the main menu.
        String out = Console.play(game,
                "join Alice", "sneak on", "key menu",
                "click 10", "click 26", "click 12", "click 26", "click 14", "click 26", "click 16", "click 26",
                "click 26", "menu");

        expect(out, "[Alice] opened \"BEF ESM\"",
                "> click 10", "[Alice] opened \"국가\"", "> click 26", "[Alice] opened \"BEF ESM\"",
                "> click 12", "[Alice] opened \"금융\"", "> click 26", "[Alice] opened \"BEF ESM\"",
                "> click 14", "[Alice] opened \"상점\"", "> click 26", "[Alice] opened \"BEF ESM\"",
                "> click 16", "[Alice] opened \"나의 페이지\"", "> click 26", "[Alice] opened \"BEF ESM\"",
                "> click 26\n♪ minecraft:entity.experience_orb.pickup\n[Alice] closed \"BEF ESM\"\n"
                        + "> menu\n[Alice] no menu");
    }
}
