/*
 * Plays two Console sessions on one game directory. In the first, Alice founds Korea, and a script
 * of menu clicks brings in Bob and sets things up. Alice then shift-clicks five diamonds into the
 * nation storage and leaves, which closes it. The second session stands for a restart: Bob opens
 * the same storage and must see the diamonds.
 */
package bef.esm.nation;

import static bef.esm.Console.expect;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** The shared nation storage, saved on close and read back after a restart. */
class NationStorageTest {

    /**
     * JUnit gives the test an empty directory, so the second play starts only from what the first
     * one left on disk.
     */
    @TempDir
    Path game;

    @Test
    void itemsMovedInAreSavedOnCloseAndSharedAfterARestart() throws Exception {
        String first = Console.play(game,
                "join Alice", "/국가생성 Korea KRW", "click 9",
                "join Bob", "sneak on", "key menu", "click 10", "click 10", "click 15", "click 0",
                "as Alice", "sneak on", "key menu", "click 10", "click 12", "click 18", "click 0",
                "give diamond 5", "key menu", "click 10", "click 14",
                "click 81 shift", "menu", "inv", "leave Alice");

        // Hotbar slot 0 is slot 81 only behind a 54-slot container.
        expect(first, "[Alice] opened \"Korea 국가 창고\"", "> menu\n[Alice] menu \"Korea 국가 창고\"\n  0: diamond x5\n",
                "> inv\n[Alice] inventory\n> leave Alice\n[Alice] closed \"Korea 국가 창고\"");
        // The file is named after the nation in lower case, Korea giving korea.nbt, and it must
        // exist once the leave has closed the storage.
        assertTrue(Files.exists(game.resolve("config/bef-esm-nation-storage/korea.nbt")));

        // Only the saved file can carry the five diamonds into this fresh run.
        String second = Console.play(game,
                "join Bob", "sneak on", "key menu", "click 10", "click 14", "menu");

        expect(second, "[Bob] menu \"Korea 국가 창고\"", "  0: diamond x5");
    }
}
