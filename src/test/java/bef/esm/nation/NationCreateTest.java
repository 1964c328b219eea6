/*
 * Checks /국가생성. The name and currency code are checked first, then a colour menu opens. A colour
 * click creates the nation, its scoreboard team and its saved entry. A colour already in use shows
 * as a black pane and cannot be picked, and slot 26 cancels.
 */
package bef.esm.nation;

import static bef.esm.Console.expect;
import static bef.esm.Console.expectNone;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** Creating a nation and the checks of /국가생성. */
class NationCreateTest {

    @TempDir
    Path game;

    @Test
    void colourClickMakesNationAndTeamTakenColourIsBlackAndCancelCreatesNothing() throws Exception {
        // Bob's click on slot 9 hits Korea's red, so nothing is created. After slot 26 cancels,
        // clicking slot 10 no longer creates a nation.
        String out = Console.play(game,
                "join Alice", "/국가생성 Korea KRW", "click 9", "teams",
                "join Bob", "/국가생성 Japan JPY", "menu", "click 9", "click 26", "click 10", "teams");

        expect(out, "[Alice] opened \"국가 색상 선택\"",
                "[Alice] 국가 'Korea'이(가) 생성되었습니다! (화폐: KRW)",
                "team korea prefix \"[Korea] \" color RED friendlyFire false members [Alice]",
                "[Bob] menu \"국가 색상 선택\"", "  9: black_stained_glass_pane \"빨간색 (사용중)\"",
                "  10: orange_stained_glass_pane \"주황색\"",
                "> click 26", "[Bob] 국가 생성이 취소되었습니다.");
        expectNone(out, "'Japan'이(가) 생성");
        expectNone(out, "team japan");
        expect(Files.readString(game.resolve("config/bef-esm-nations.json")),
                "\"name\": \"Korea\"", "\"currencyCode\": \"KRW\"", "\"color\": \"RED\"");
    }

    @Test
    void checksRunInOrderAndTheFirstFailureIsReported() throws Exception {
        String out = Console.play(game,
                "join Alice", "/국가생성 Korea KRW", "click 9",
                "/국가생성 K KR1",
                "join Bob", "/국가생성 K KR1", "/국가생성 ABCDEFGHIJKLMNOPQ KRW", "/국가생성 KOREA KR1",
                "/국가생성 Japan KRWX", "/국가생성 Japan KR1", "/국가생성 Japan krw", "/국가생성 AB jpy");

        // Membership is checked first, then a name length of 2 to 16 (K has 1 letter, the other
        // name 17). Next comes a name already taken in any case, before the code format, which
        // needs three letters. krw clashes with KRW, while AB with lowercase jpy passes.
        expect(out, "> /국가생성 K KR1\n[Alice] 이미 국가에 소속되어 있습니다.\n",
                "> /국가생성 K KR1\n[Bob] 국가 이름은 2~16자로 입력해주세요.\n",
                "> /국가생성 ABCDEFGHIJKLMNOPQ KRW\n[Bob] 국가 이름은 2~16자로 입력해주세요.\n",
                "> /국가생성 KOREA KR1\n[Bob] 이미 존재하는 국가 이름입니다.\n",
                "> /국가생성 Japan KRWX\n[Bob] 화폐 코드는 영문 3글자로 입력해주세요. (예: KRW)\n",
                "> /국가생성 Japan KR1\n[Bob] 화폐 코드는 영문 3글자로 입력해주세요. (예: KRW)\n",
                "> /국가생성 Japan krw\n[Bob] 이미 사용중인 화폐 코드입니다.\n",
                "> /국가생성 AB jpy\n[Bob] 이름과 화폐코드가 확인되었습니다! 색상을 선택해주세요.\n");
    }
}
