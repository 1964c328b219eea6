/*
 * Walks the finance submenu, which is slot 12 of the main menu. Slot 10 lists balances, 12 prints
 * the transfer syntax, and 14 reports stocks as not ready with a sound. Slot 16 lists ore prices
 * and rates, and 26 returns to the main menu.
 */
package bef.esm.finance;

import static bef.esm.Console.expect;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** The finance menu. */
class FinanceMenuTest {

    @TempDir
    Path game;

    @Test
    void showsBalancesTransferHintStockNoticeRatesAndGoesBack() throws Exception {
        // The first balance click comes before any money is held, so the empty-balance message is
        // shown.
        String out = Console.play(game,
                "join Alice", "op Alice", "/환율 SAH 2",
                "sneak on", "key menu", "click 12", "click 10",
                "give diamond 1", "/환전 all diamond BEF", "/환전 100 BEF SAH",
                "click 10", "click 12", "click 14", "click 16", "click 26", "menu");

        // After a diamond gives 1000 BEF, exchanging 100 BEF at 2 SAH per BEF leaves 900 BEF and
        // 200 SAH.
        expect(out, "[Alice] opened \"금융\"",
                "> click 10", "[Alice] === 보유 화폐 ===", "[Alice] 보유중인 화폐가 없습니다.",
                "> click 10", "[Alice] === 보유 화폐 ===\n[Alice] BEF : 900\n[Alice] SAH : 200\n",
                "[Alice] 채팅창에 \"/송금 <닉네임> <수량 또는 all> <화폐코드>\"를 입력해주세요.",
                "[Alice] 예시: /송금 Player123 100 BEF",
                "[Alice] 주식 기능은 준비중입니다!", "♪ minecraft:block.note_block.bass",
                "[Alice] === 현재 환율 ===", "[Alice] coal 1개 = 120 BEF", "[Alice] diamond 1개 = 1000 BEF",
                "[Alice] netherite 1개 = 5000 BEF", "[Alice] 1 BEF = 2.0 SAH",
                "[Alice] 채팅창에 \"/환전 <수량> <보유화폐 또는 광물이름> <목표화폐>\"를 입력해주세요.",
                "> click 26", "[Alice] closed \"금융\"", "[Alice] opened \"BEF ESM\"",
                "[Alice] menu \"BEF ESM\"", "  12: gold_ingot \"금융\"");
    }
}
