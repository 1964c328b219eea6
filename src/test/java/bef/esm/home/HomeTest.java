/*
 * Checks /sethome and /delhome, and the saved homes file keyed by each player's offline UUID. It
 * also checks the home key's 160-tick countdown, which moving cancels, logging out drops and a
 * second press does not restart.
 */
package bef.esm.home;

import static bef.esm.Console.expect;
import static bef.esm.Console.expectNone;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** Setting, deleting and returning home, and the rules of the countdown. */
class HomeTest {

    @TempDir
    Path game;

    @Test
    void setHomeSavesPositionAndDimensionAndDeletingTwiceSaysThereIsNone() throws Exception {
        String out = Console.play(game,
                "join Alice", "tp 1.5 70 -2.5 the_nether", "/sethome",
                "join Bob", "/sethome", "/delhome", "/delhome");

        expect(out, "[Alice] 홈이 저장되었습니다!", "[Bob] 홈이 저장되었습니다!",
                "[Bob] 홈이 삭제되었습니다.", "[Bob] 저장된 홈이 없습니다.");
        String saved = Files.readString(game.resolve("config/bef-esm-homes.json"));
        // Alice's home keeps its nether dimension and decimal coordinates. Bob's entry is gone
        // after he deletes it.
        expect(saved, "\"" + Console.uuid("Alice") + "\"", "\"world\": \"minecraft:the_nether\"",
                "\"x\": 1.5", "\"y\": 70.0", "\"z\": -2.5");
        expectNone(saved, Console.uuid("Bob"));
    }

    @Test
    void anUnreadableHomesFileIsKeptAsideNotOverwrittenBySetHome() throws Exception {
        // A homes file cut off in the middle of an entry, so it cannot be parsed.
        String cut = "{\n  \"" + Console.uuid("Bob") + "\": {\n    \"world\": \"minecraft:overworld\",\n    \"x\": 1.5";
        Path config = Files.createDirectories(game.resolve("config"));
        Files.writeString(config.resolve("bef-esm-homes.json"), cut);

        String out = Console.play(game, "join Alice", "/sethome");

        expect(out, "[Alice] 홈이 저장되었습니다!");
        // The unreadable file is kept unchanged under a .broken name, and the new home is still
        // saved.
        assertEquals(cut, Files.readString(config.resolve("bef-esm-homes.json.broken")));
    }

    @Test
    void homeKeyCountsDownEightSecondsThenTeleportsAcrossDimensions() throws Exception {
        String out = Console.play(game,
                "join Alice", "key home",
                "tp 1.5 70 -2.5 the_nether", "/sethome", "tp 10 64 20 overworld",
                "key home", "bars", "tick 20", "bars", "tick 139", "bars", "tick", "bars", "menu");

        // Eight seconds are 160 ticks. After 20 ticks, 140 remain, shown as 7 seconds and 88%.
        // After 139 more, one tick remains, shown as 1 second and 1%. The next tick moves her to
        // the nether, and the bar is gone.
        expect(out, "[Alice] 저장된 홈이 없습니다. /sethome으로 먼저 저장해주세요.",
                "> key home\n♪ minecraft:block.beacon.activate",
                "[Alice] bar \"귀환까지 남은 시간 : 8초\" 100% BLUE",
                "[Alice] bar \"귀환까지 남은 시간 : 7초\" 88% BLUE",
                "[Alice] bar \"귀환까지 남은 시간 : 1초\" 1% BLUE\n"
                        + "> tick\n[Alice] at the_nether 1.5 70.0 -2.5\n♪ minecraft:entity.enderman.teleport\n"
                        + "[Alice] 홈으로 귀환했습니다!\n> bars\n> menu");
    }

    @Test
    void movingCancelsLeavingDropsTheCountdownAndASecondRequestKeepsTheFirst() throws Exception {
        // At 40 ticks the second press is ignored, and 20 more ticks leave 100, shown as 5
        // seconds. A half-block step cancels on the next tick. A countdown running across a logout
        // never finishes, so the final press starts a new one.
        String out = Console.play(game,
                "join Alice", "tp 5 64 5", "/sethome", "tp 0 64 0",
                "key home", "tick 40", "key home", "tick 20", "bars",
                "tp 0.5 64 0", "tick", "bars", "key home",
                "tick 10", "leave Alice", "tick", "join Alice", "tick 160", "bars", "key home");

        // Restarted by the second press it would show 7 seconds.
        expect(out, "> bars\n[Alice] bar \"귀환까지 남은 시간 : 5초\"",
                "> tick\n[Alice] 귀환이 취소되었습니다. (움직임 감지)\n> bars\n> key home\n♪ minecraft:block.beacon.activate",
                "> tick 160\n> bars\n> key home\n♪ minecraft:block.beacon.activate");
        expectNone(out, "귀환했습니다");
    }
}
