/*
 * Checks the operator-only rate command. Ore prices are rounded to whole BEF, currency rates are
 * kept as decimals, and the base currency and rates under 0.01 are refused. The saved file holds
 * ore prices under an ORE_ prefix. The second test traces conversions that round to whole units.
 */
package bef.esm.finance;

import static bef.esm.Console.expect;
import static bef.esm.Console.expectNone;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** Setting a rate, and the conversions that rest on the rates. */
class ExchangeRateTest {

    @TempDir
    Path game;

    @Test
    void operatorSetsRoundedOrePriceAndCurrencyRate() throws Exception {
        String out = Console.play(game,
                "join Alice", "/환율 SAH 2",
                "op Alice", "/환율 iron 150.6", "/환율 SAH 1.5", "/환율 bef 2", "/환율 SAH 0.001");

        expect(out, "> /환율 SAH 2", "[Alice] 이 명령어를 사용할 권한이 없습니다.",
                "[Alice] iron 1개 = 151 BEF로 가격이 설정되었습니다.",
                "[Alice] 1 BEF = 1.5 SAH로 환율이 설정되었습니다.",
                "[Alice] BEF는 기준 화폐라 환율을 설정할 수 없습니다.",
                "> /환율 SAH 0.001", "[Alice] Double must not be less than 0.01");
        String saved = Files.readString(game.resolve("config/bef-esm-exchange-rates.json"));
        expect(saved, "\"SAH\": 1.5");
        expect(saved, "\"ORE_iron\": 151.0");
    }

    @Test
    void conversionsRoundAndAnOrePriceInAnyCaseOverridesItsDefaultWithoutBecomingACurrency() throws Exception {
        String out = Console.play(game,
                "join Alice", "op Alice", "/환율 SAH 1.5", "/환율 Iron 150.6",
                "give iron_ingot 2", "/환전 all IRON BEF",
                "/환전 3 BEF SAH", "/환전 5 SAH BEF",
                "tab /환전 1 ",
                "sneak on", "key menu", "click 12", "click 16");

        // 150.6 rounds to 151, so 2 iron give 302 BEF. 3 BEF × 1.5 = 4.5 becomes 5 SAH, and 5 SAH
        // ÷ 1.5 ≈ 3.33 becomes 3 BEF.
        expect(out, "[Alice] 2개 IRON -> 302 BEF 환전 완료!",
                "[Alice] 3 BEF -> 5 SAH 환전 완료!",
                "[Alice] 5 SAH -> 3 BEF 환전 완료!",
                "[Alice] suggestions: ",
                "[Alice] === 현재 환율 ===", "[Alice] coal 1개 = 120 BEF", "[Alice] iron 1개 = 151 BEF",
                "[Alice] 1 BEF = 1.5 SAH");
        // The ore price set as Iron is listed as iron and never shows up under its stored ORE_
        // key.
        expectNone(out, "ORE_");
    }
}
