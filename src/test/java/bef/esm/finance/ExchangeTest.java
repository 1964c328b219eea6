/*
 * Checks exchanges through the BEF base. Ores leave the inventory at their BEF price, and
 * currencies convert at the set rate in both directions. Every refused request leaves the
 * balances, the saved accounts file and the inventory unchanged.
 */
package bef.esm.finance;

import static bef.esm.Console.expect;
import static bef.esm.Console.expectNone;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** Exchanging currencies through BEF, and ores from the inventory. */
class ExchangeTest {

    @TempDir
    Path game;

    @Test
    void exchangesOresFromTheInventoryAndCurrenciesBothWaysAtTheSetRate() throws Exception {
        String out = Console.play(game,
                "join Alice", "op Alice", "/환율 SAH 2",
                "give diamond 3", "/환전 2 diamond SAH", "inv",
                "/환전 all SAH BEF", "/환전 500 BEF SAH");

        // At 1000 BEF a diamond and 2 SAH per BEF, two diamonds give 4000 SAH. Exchanging those
        // back gives 2000 BEF, and 500 of that becomes 1000 SAH, which leaves 1500 BEF.
        expect(out, "[Alice] 2개 diamond -> 4000 SAH 환전 완료!",
                "> inv", "  0: diamond\n",
                "[Alice] 4000 SAH -> 2000 BEF 환전 완료!",
                "[Alice] 500 BEF -> 1000 SAH 환전 완료!");
        String saved = Files.readString(game.resolve("config/bef-esm-accounts.json"));
        expect(saved, "\"BEF\": 1500");
        expect(saved, "\"SAH\": 1000");
    }

    @Test
    void refusesEachBadExchangeAndChangesNothing() throws Exception {
        String out = Console.play(game,
                "join Alice", "op Alice", "/환율 SAH 2", "/환율 KOR 0.01",
                "give diamond 3", "/환전 1 diamond BEF",
                "/환전 10 bef BEF", "/환전 10 SAH KOR", "/환전 1001 BEF SAH",
                "/환전 ten BEF SAH", "/환전 0 BEF SAH", "/환전 all SAH BEF",
                "/환전 10 BEF KOR", "/환전 3 diamond SAH", "inv");

        // The refusals, in order: bef and BEF count as one currency, SAH to KOR skips BEF, 1001
        // exceeds the 1000 held, ten is not a number, zero is below one, and no SAH is held. Then
        // 10 BEF at 0.01 yields only 0.1 KOR, and three diamonds exceed the two left.
        expect(out, "> /환전 10 bef BEF", "[Alice] 같은 화폐로는 환전할 수 없습니다.",
                "[Alice] BEF를 거쳐서만 환전할 수 있습니다. (예: SAH -> BEF -> KOR)",
                "[Alice] 잔액이 부족합니다. (보유: 1000 BEF)",
                "[Alice] 수량은 숫자 또는 \"all\"이어야 합니다.",
                "[Alice] 수량은 1 이상이어야 합니다.",
                "[Alice] 보유한 SAH이(가) 없습니다.",
                "[Alice] 환전 결과 수량이 0 이하입니다. 수량을 늘려주세요.",
                "[Alice] 인벤토리에 diamond이(가) 부족합니다. (보유: 2개)",
                "> inv", "  0: diamond x2");
        String saved = Files.readString(game.resolve("config/bef-esm-accounts.json"));
        expect(saved, "\"BEF\": 1000");
        expectNone(saved, "SAH");
        expectNone(saved, "KOR");
    }
}
