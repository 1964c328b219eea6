/*
 * Builds one nation with two pending join requests through a shared prefix. It then checks the
 * owner's management menu: the friendly-fire toggle, accepting and rejecting requests, kicking
 * members, and refusing a self-kick and non-owners.
 */
package bef.esm.nation;

import static bef.esm.Console.expect;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** The owner's nation management menu. */
class NationManageTest {

    @TempDir
    Path game;

    /** Alice owns Korea; Bob and Carol ask to join it; Alice opens 국가 관리. */
    private static final String[] REQUESTS = {
            "join Alice", "/국가생성 Korea KRW", "click 9",
            "join Bob", "sneak on", "key menu", "click 10", "click 10", "click 15", "click 0",
            "join Carol", "sneak on", "key menu", "click 10", "click 10", "click 15", "click 0",
            "as Alice", "sneak on", "key menu", "click 10", "click 12"};

    /**
     * Puts REQUESTS before the test's own lines, so each test starts with Alice in 국가 관리 and with
     * Bob and Carol waiting. Everything runs in one host session.
     */
    private String play(String... lines) throws Exception {
        String[] all = new String[REQUESTS.length + lines.length];
        System.arraycopy(REQUESTS, 0, all, 0, REQUESTS.length);
        System.arraycopy(lines, 0, all, REQUESTS.length, lines.length);
        return Console.play(game, all);
    }

    @Test
    void ownerTogglesPvpAcceptsRejectsAndKicks() throws Exception {
        // After Bob is accepted, slot 18 opens Carol's request, which is then rejected. The kick
        // confirmation opened from slot 10 then removes Bob from the team.
        String out = play("click 4", "teams",
                "menu", "click 18", "click 0", "teams",
                "click 18", "click 26",
                "click 10", "click 0", "teams");

        expect(out, "> click 4", "team korea prefix \"[Korea] \" color RED friendlyFire true members [Alice]",
                "  18: player_head \"Bob\"", "> click 18", "[Alice] opened \"가입 신청 확인\"",
                "> click 0", "[Bob] 국가에 가입되었습니다!",
                "team korea prefix \"[Korea] \" color RED friendlyFire true members [Alice, Bob]",
                "> click 26", "[Carol] 국가장이 신청을 거절하였습니다.", "[Alice] 거절했습니다.",
                "> click 10", "[Alice] opened \"추방 확인\"",
                "> click 0", "[Bob] 국가장이 추방하였습니다.", "[Alice] 추방했습니다.",
                "team korea prefix \"[Korea] \" color RED friendlyFire true members [Alice]");
    }

    @Test
    void aMemberKickedWhileOfflineIsOffTheTeamWhenJoiningAgain() throws Exception {
        // Bob is kicked while logged out and is not put back on the team when he rejoins. The team
        // line shows Alice alone, with friendly fire still off because nothing toggled it.
        String out = play("click 18", "click 0", "leave Bob", "click 10", "click 0", "join Bob", "teams");

        expect(out, "[Alice] 추방했습니다.", "> join Bob", "> teams",
                "team korea prefix \"[Korea] \" color RED friendlyFire false members [Alice]\n");
    }

    @Test
    void ownerCannotKickThemselfAndMembersCannotManage() throws Exception {
        // Alice is refused kicking herself. Bob, now a member, is refused when he opens the
        // management button.
        String out = play("click 18", "click 0", "click 9",
                "as Bob", "key menu", "click 10", "click 12");

        expect(out, "> click 9", "[Alice] 자기 자신은 추방할 수 없습니다.",
                "> click 12", "[Bob] 국가장만 이용할 수 있습니다.");
    }
}
