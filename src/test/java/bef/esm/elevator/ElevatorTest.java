package bef.esm.elevator;

import static bef.esm.Console.expect;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** The iron-block elevator. */
class ElevatorTest {

    @TempDir
    Path game;

    @Test
    void jumpAndSneakMoveToTheNextIronBlockOncePerCooldown() throws Exception {
        String out = Console.play(game,
                "join Alice", "tp 2.5 64 3.5",
                "setblock 2 63 3 iron_block", "setblock 2 70 3 iron_block",
                "jump", "tick", "tick 10", "jump", "tick",
                "tick 10", "sneak on", "tick", "tick", "tick 8", "tick");

        expect(out, "> jump\n> tick\n[Alice] at overworld 2.5 71.0 3.5",
                "> jump\n> tick\n[Alice] 위에 철블럭이 없습니다.",
                "> sneak on\n> tick\n[Alice] at overworld 2.5 64.0 3.5",
                // The sneak is still held: the 10-tick cooldown keeps her there until the search
                // below runs again.
                "> tick\n> tick 8\n> tick\n[Alice] 아래에 철블럭이 없습니다.");
    }
}
