/*
 * Walks the 나의 페이지 submenu, which is slot 16 of the main menu. Slot 10 closes it and starts the
 * home countdown, and 12 refuses the capital trip to a player without a nation. Slot 14 opens the
 * player's own ender chest, 16 prints help and 26 returns to the main menu.
 */
package bef.esm.mypage;

import static bef.esm.Console.expect;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** 나의 페이지. */
class MyPageTest {

    @TempDir
    Path game;

    @Test
    void buttonsStartHomeRefuseCapitalOpenOwnEnderChestHelpAndBack() throws Exception {
        String out = Console.play(game,
                "join Alice", "/sethome", "sneak on",
                "key menu", "click 16", "click 10", "bars",
                "key menu", "click 16", "click 12",
                "key menu", "click 16", "click 14", "give diamond 5", "click 54 shift",
                "key menu", "click 16", "click 14", "menu",
                "key menu", "click 16", "click 16", "click 26",
                "join Bob", "sneak on", "key menu", "click 16", "click 14", "menu", "inv");

        // The five diamonds shift-clicked into the ender chest are still there when it is
        // reopened, while Bob's chest and inventory are both empty.
        expect(out, "> click 10", "[Alice] closed \"나의 페이지\"\n♪ minecraft:block.beacon.activate",
                "[Alice] bar \"귀환까지 남은 시간 : 8초\" 100% BLUE",
                "> click 12", "[Alice] 소속된 국가가 없습니다.",
                "> click 14", "[Alice] opened \"엔더 상자\"",
                "> menu\n[Alice] menu \"엔더 상자\"\n  0: diamond x5",
                "> click 16", "[Alice] === BEF-ESM 도움말 ===", "[Alice] /sethome - 현재 위치를 홈으로 저장",
                "[Alice] /환전 <수량|all> <보유화폐> <목표화폐> - 환전",
                "> click 26", "[Alice] closed \"나의 페이지\"\n[Alice] opened \"BEF ESM\"",
                // Bob's ender chest is his own, and empty.
                "[Bob] menu \"엔더 상자\"\n> inv");
    }
}
