/*
 * Checks the join request sent from the nation list. The owner is told once, and a repeat request
 * is refused. A member is refused before the join-or-create menu can open.
 */
package bef.esm.nation;

import static bef.esm.Console.expect;
import static bef.esm.Console.expectNone;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** Asking to join a nation from the nation list. */
class NationJoinTest {

    @TempDir
    Path game;

    @Test
    void requestReachesTheOwnerOnceAndMembersCannotOpenJoinCreate() throws Exception {
        // Bob reaches the list through slots 10, 10 and then 15. The list's slot 0 is Korea, and
        // after his first request he clicks it a second time.
        String out = Console.play(game,
                "join Alice", "/국가생성 Korea KRW", "click 9",
                "join Bob", "sneak on", "key menu", "click 10", "click 10", "click 15", "menu", "click 0",
                "key menu", "click 10", "click 10", "click 15", "click 0",
                "as Alice", "sneak on", "key menu", "click 10", "click 10");

        expect(out, "[Bob] opened \"국가 목록\"", "  0: red_stained_glass_pane \"Korea (클릭하여 가입 신청)\"",
                "[Bob] 'Korea'에 가입 신청을 보냈습니다!",
                "[Alice] Bob님이 'Korea' 가입을 신청했습니다.",
                "[Bob] opened \"국가 목록\"", "[Bob] 이미 가입 신청을 보냈습니다.",
                "> as Alice", "[Alice] opened \"국가\"", "[Alice] 이미 국가에 소속되어 있습니다.");
        expectNone(out, "[Alice] opened \"국가 가입 / 생성\"");
    }
}
