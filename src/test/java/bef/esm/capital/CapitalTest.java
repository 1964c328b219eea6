/*
 * Sets a nation's capital and teleports players there after a countdown. The first test checks who
 * may set the capital and what is saved. The second checks the countdown, the name lookup and tab
 * completion. The third checks that moving or logging out cancels the trip.
 */
package bef.esm.capital;

import static bef.esm.Console.expect;
import static bef.esm.Console.expectNone;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** Setting a nation's capital and going there. */
class CapitalTest {

    @TempDir
    Path game;

    @Test
    void ownerSetsTheCapitalWhereTheyStandOthersAreRefused() throws Exception {
        // Bob is refused once while he has no nation. After Alice accepts his join request he is
        // refused again, because only the owner may set the capital.
        String out = Console.play(game,
                "join Alice", "/국가생성 Korea KRW", "click 9",
                "join Bob", "/국가수도", "sneak on", "key menu", "click 10", "click 10", "click 15", "click 0",
                "as Alice", "sneak on", "key menu", "click 10", "click 12", "click 18", "click 0",
                "as Bob", "/국가수도",
                "as Alice", "tp 100 70 -200 the_nether", "/국가수도");

        expect(out, "[Bob] 소속된 국가가 없습니다.", "[Bob] 국가장만 수도를 설정할 수 있습니다.",
                "[Alice] 현재 위치가 'Korea'의 수도로 설정되었습니다!");
        // The capital is stored with its dimension id and with the coordinates as decimals, taken
        // from where Alice stood in the nether.
        expect(Files.readString(game.resolve("config/bef-esm-nations.json")),
                "\"capitalWorld\": \"minecraft:the_nether\"",
                "\"capitalX\": 100.0", "\"capitalY\": 70.0", "\"capitalZ\": -200.0");
    }

    @Test
    void goesToTheCapitalAfterEightSeconds() throws Exception {
        // Bob is not a member and names the nation in lower case, yet he still makes the trip.
        // Both countdowns start before any tick, so they end on the same tick.
        String out = Console.play(game,
                "join Alice", "/국가생성 Korea KRW", "click 9", "/수도",
                "join Bob", "tab /수도 ", "/수도 Japan",
                "as Alice", "tp 100 70 -200 the_nether", "/국가수도", "tp 0 70 0", "/수도", "bars",
                "as Bob", "/수도 korea", "tick 159", "tick");

        expect(out, "[Alice] 'Korea'의 수도가 아직 설정되지 않았습니다.",
                "[Bob] suggestions: Korea", "[Bob] 존재하지 않는 국가입니다.",
                "[Alice] bar \"Korea 수도까지 남은 시간 : 8초\"");
        // Nothing happens in the first 159 ticks; both arrive on the 160th.
        expect(out, "> tick 159\n> tick\n", "[Alice] at the_nether 100.0 70.0 -200.0", "[Alice] Korea 수도에 도착했습니다!");
        expect(out, "> tick 159\n> tick\n", "[Bob] at the_nether 100.0 70.0 -200.0", "[Bob] Korea 수도에 도착했습니다!");
    }

    @Test
    void movingOrLeavingDuringTheCountdownCancelsIt() throws Exception {
        // Alice moves one block 20 ticks into her countdown. Bob logs out mid-countdown, and after
        // he rejoins, 200 ticks pass with no arrival.
        String out = Console.play(game,
                "join Alice", "/국가생성 Korea KRW", "click 9", "/국가수도",
                "tp 5 70 5", "/수도", "tick 20", "tp 6 70 5", "tick", "bars", "tick 160",
                "join Bob", "/수도 Korea", "tick 20", "leave Bob", "tick", "join Bob", "tick 200");

        expect(out, "> tp 6 70 5", "> tick\n[Alice] 이동이 취소되었습니다. (움직임 감지)\n");
        expectNone(out, "도착했습니다");
        expectNone(out, "[Alice] bar");
    }
}
