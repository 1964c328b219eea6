/*
 * Checks /송금 between online players. Amounts must be whole and at least one, all sends the whole
 * balance, and the currency code is matched in any case. Each refused transfer moves nothing.
 */
package bef.esm.finance;

import static bef.esm.Console.expect;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** Sending money to an online player. */
class TransferTest {

    @TempDir
    Path game;

    @Test
    void movesMoneyBetweenBalancesTellsBothAndSuggestsOnlineNames() throws Exception {
        String out = Console.play(game,
                "join Carol", "leave Carol", "join Bob", "join Alice",
                "give diamond 1", "/환전 all diamond BEF",
                "tab /송금 ", "/송금 Bob 300 BEF", "/송금 Bob all BEF",
                "as Bob", "/송금 Alice all bef");

        // Carol has left, so only the online Bob and Alice are suggested. Sending 300 of Alice's
        // 1000 BEF leaves 700 for all, and Bob then returns his whole 1000.
        expect(out, "> tab /송금 ", "[Alice] suggestions: Bob, Alice\n",
                "[Alice] Bob님에게 300 BEF을(를) 송금했습니다.",
                "[Bob] Alice님에게서 300 BEF을(를) 받았습니다.",
                // "all" shows what is left on each side.
                "[Alice] Bob님에게 700 BEF을(를) 송금했습니다.",
                "[Bob] Alice님에게서 700 BEF을(를) 받았습니다.",
                "[Bob] Alice님에게 1000 BEF을(를) 송금했습니다.",
                "[Alice] Bob님에게서 1000 BEF을(를) 받았습니다.");
    }

    @Test
    void refusesEachBadTransferAndMovesNothing() throws Exception {
        String out = Console.play(game,
                "join Carol", "leave Carol", "join Bob", "join Alice",
                "give diamond 1", "/환전 all diamond BEF",
                "/송금 Alice 1 BEF", "/송금 aLICE 1 BEF", "/송금 Carol 1 BEF",
                "/송금 Bob 1.5 BEF", "/송금 Bob 0 BEF", "/송금 Bob 1001 BEF", "/송금 Bob all SAH",
                "as Bob", "/송금 Alice all BEF",
                "as Alice", "/송금 Bob all BEF");

        // The self check matches any letter case, and the offline Carol is not found. 1.5 counts
        // as not a number. Alice still holds 1000 BEF at the end, which shows that no refused
        // transfer took money.
        expect(out, "> /송금 Alice 1 BEF", "[Alice] 자기 자신에게는 송금할 수 없습니다.",
                "> /송금 aLICE 1 BEF", "[Alice] 자기 자신에게는 송금할 수 없습니다.",
                "[Alice] 플레이어 'Carol'을(를) 찾을 수 없습니다.",
                "[Alice] 수량은 숫자 또는 \"all\"이어야 합니다.",
                "[Alice] 수량은 1 이상이어야 합니다.",
                "[Alice] 잔액이 부족합니다.",
                "[Alice] 보유한 SAH이(가) 없습니다.",
                "[Bob] 보유한 BEF이(가) 없습니다.",
                "[Alice] Bob님에게 1000 BEF을(를) 송금했습니다.");
    }
}
