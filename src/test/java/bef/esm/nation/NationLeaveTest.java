/*
 * Follows one nation through a member leaving and the owner deleting it. It checks team membership
 * and the refund of the nation's currency to every holder, online or not. It then checks that the
 * nation and its currency are gone from the output and from the saved file.
 */
package bef.esm.nation;

import static bef.esm.Console.expect;
import static bef.esm.Console.expectNone;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** A member leaves; the owner deletes the nation and its currency is refunded in BEF. */
class NationLeaveTest {

    @TempDir
    Path game;

    @Test
    void memberLeavesThenOwnerDeletesAndHoldersGetBefAtTheRate() throws Exception {
        String out = Console.play(game,
                "join Alice", "op Alice", "/국가생성 Korea KRW", "click 9", "/환율 KRW 2",
                "join Bob", "sneak on", "key menu", "click 10", "click 10", "click 15", "click 0",
                "as Alice", "sneak on", "key menu", "click 10", "click 12", "click 18", "click 0",
                "as Bob", "key menu", "click 10", "click 16", "teams",
                "give diamond 1", "/환전 all diamond BEF", "/환전 25 BEF KRW",
                "join Carol", "give iron_ingot 1", "/환전 all iron BEF", "/환전 all BEF KRW", "leave Carol",
                "as Alice", "key menu", "click 10", "click 16", "teams",
                "join Carol", "sneak on", "key menu", "click 12", "click 10",
                "as Bob", "key menu", "click 12", "click 10");

        // At 2 KRW per BEF, Bob's 25 BEF became 50 KRW and come back as 25 BEF, bringing him to
        // 1000 BEF again. Carol is offline at deletion, and her 200 KRW still come back as 100
        // BEF.
        expect(out, "[Bob] 국가 'Korea'에서 탈퇴했습니다.",
                "team korea prefix \"[Korea] \" color RED friendlyFire false members [Alice]",
                "[Bob] 25 BEF -> 50 KRW 환전 완료!", "[Carol] 100 BEF -> 200 KRW 환전 완료!",
                "> click 16", "[Bob] 국가 'Korea'이(가) 삭제되어 보유하신 50 KRW이(가) 25 BEF로 환급되었습니다.",
                "[Alice] 국가 'Korea'이(가) 삭제되었습니다. (보유 화폐는 BEF로 환급되었습니다)",
                "[Carol] === 보유 화폐 ===", "[Carol] BEF : 100",
                "[Bob] === 보유 화폐 ===", "[Bob] BEF : 1000");
        // The team and KRW both appear earlier in the output, so only the part after the deletion
        // notice must lack them.
        String afterDelete = out.substring(out.indexOf("[Alice] 국가 'Korea'이(가) 삭제되었습니다."));
        expectNone(afterDelete, "team korea");
        expectNone(afterDelete, "KRW");
        expect(Files.readString(game.resolve("config/bef-esm-nations.json")), "{}");
    }
}
