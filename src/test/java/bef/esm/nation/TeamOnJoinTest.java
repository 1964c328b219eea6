package bef.esm.nation;

import static bef.esm.Console.expect;
import static bef.esm.Console.expectNone;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** A nation member is put back on the nation's team when joining after a restart. */
class TeamOnJoinTest {

    @TempDir
    Path game;

    @Test
    void memberJoiningAfterARestartIsOnTheTeamAgain() throws Exception {
        Console.play(game,
                "join Alice", "/국가생성 Korea KRW", "click 15",
                "join Bob", "sneak on", "key menu", "click 10", "click 10", "click 15", "click 0",
                "as Alice", "sneak on", "key menu", "click 10", "click 12", "click 4", "click 18", "click 0");

        String out = Console.play(game, "teams", "join Bob", "teams");

        // PVP was turned on above (click 4), so the re-applied team allows friendly fire.
        expectNone(out.substring(0, out.indexOf("> join Bob")), "team korea");
        expect(out, "> join Bob", "team korea prefix \"[Korea] \" color BLUE friendlyFire true members [Bob]");
    }
}
