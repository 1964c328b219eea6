/*
 * Covers the player shop through Console scripts and the listings file
 * config/bef-esm-usershop.json. A clicked inventory item is listed at a price sent in chat. A
 * buyer pays and the seller is credited, and a seller can take listings back. Pages hold 45
 * listings. Some tests seed the file with writeListings before play so the shop starts with known
 * listings. After a sale or a take-back, the file must hold an empty JSON array.
 */
package bef.esm.store;

import static bef.esm.Console.expect;
import static bef.esm.Console.expectNone;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import bef.esm.Console;

/** Listing, buying and taking back items in the player shop. */
class UserShopTest {

    @TempDir
    Path game;

    /**
     * Sneaks, opens the main menu, then the store, then the player shop; lines() splices this into
     * a script.
     */
    private static final String[] OPEN_SHOP = {"sneak on", "key menu", "click 14", "click 12"};

    @Test
    void clickedInventoryItemIsListedAtTheChattedPriceAndOnlyOtherChatIsBroadcast() throws Exception {
        // Slot 81 is hotbar slot 0 behind the shop's container, where the sword was given. abc and
        // 0 are refused as prices, 500 is accepted, and only hello then reaches chat.
        String out = Console.play(game, lines(
                "join Bob", "join Alice", "give diamond_sword", "give diamond 5", OPEN_SHOP,
                "click 81", "inv", "chat abc", "chat 0", "chat 500", "chat hello",
                "as Bob", OPEN_SHOP, "menu"));

        expect(out, "> click 81", "[Alice] closed \"유저상점\"",
                "[Alice] diamond_sword을(를) 얼마에 파시겠습니까? (숫자만, BEF 화폐)",
                "[Alice] inventory", "  1: diamond x5",
                "[Alice] 숫자만 입력해주세요. (BEF 단위)",
                "[Alice] 가격은 1 이상이어야 합니다.",
                "[Alice] 상품이 500 BEF에 등록되었습니다!",
                "[Bob] <Alice> hello", "[Alice] <Alice> hello",
                "[Bob] menu \"유저상점\"", "  0: diamond_sword | 판매자: Alice | 가격: 500 BEF");
        // The first inv dump must no longer hold the sword once it is listed.
        expectNone(step(out, "inv", 1), "diamond_sword");
        // Price replies are used up by the listing prompt, so none appears as a chat line.
        for (String price : new String[] {"abc", "0", "500"}) expectNone(out, "<Alice> " + price);
        // The listing is stored with the seller's UUID and name, the item as NBT text and the
        // price.
        expect(Files.readString(game.resolve("config/bef-esm-usershop.json")),
                "\"sellerUuid\": \"" + Console.uuid("Alice") + "\"", "\"sellerName\": \"Alice\"",
                "\"itemNbt\": \"{id:\\\"minecraft:diamond_sword\\\",count:1}\"", "\"price\": 500");
    }

    @Test
    void buyerPaysSellerIsPaidAndTheNamedEnchantedItemArrives() throws Exception {
        // Bob needs 1500 BEF. One diamond gives 1000, which is too little; a second makes 2000,
        // leaving 500 after the purchase.
        writeListings(listing("L1", "Alice", "{id:\"minecraft:diamond_sword\",count:1,components:{"
                + "\"minecraft:custom_name\":\"Excalibur\",\"minecraft:enchantments\":{\"minecraft:sharpness\":5}}}", 1500));
        String out = Console.play(game, lines(
                "join Bob", "give diamond", "/환전 all diamond BEF", OPEN_SHOP,
                "click 0", "click 0",
                "give diamond", "/환전 all diamond BEF", "click 0", "click 10", "menu", "inv",
                "join Alice", OPEN_SHOP, "menu"));

        expect(out, "[Bob] opened \"구매 확인\"", "[Bob] 잔액이 부족합니다.",
                "[Bob] opened \"구매 확인\"", "[Bob] 구매 완료! (-1500 BEF)",
                "[Bob] menu \"유저상점\"", "  49: gold_ingot \"내 잔액\" | BEF : 500",
                "[Bob] inventory", "  0: diamond_sword \"Excalibur\" {sharpness 5}",
                "[Alice] menu \"유저상점\"", "  49: gold_ingot \"내 잔액\" | BEF : 1500");
        // Bob's shop page after the purchase no longer shows the sold sword.
        expectNone(step(out, "menu", 1), "Excalibur");
        assertEquals("[]", Files.readString(game.resolve("config/bef-esm-usershop.json")));
    }

    @Test
    void sellerTakesListingsBackFromTheShopAndFromMyListings() throws Exception {
        writeListings(listing("L1", "Alice", "{id:\"minecraft:diamond_sword\",count:1}", 700),
                listing("L2", "Alice", "{id:\"minecraft:diamond\",count:3}", 900));
        // Alice takes her sword back from slot 0 of the shop and confirms. She then opens her
        // listings at slot 51 and takes the diamonds back the same way.
        String out = Console.play(game, lines(
                "join Alice", OPEN_SHOP, "click 0", "click 0", "menu",
                "click 51", "click 0", "click 0", "inv", "click 26", "menu"));

        expect(out, "[Alice] opened \"회수 확인\"", "> click 0", "[Alice] 상품을 회수했습니다.",
                "[Alice] opened \"유저상점\"", "> menu", "  0: diamond x3 | 판매자: Alice | 가격: 900 BEF",
                "> click 51", "[Alice] opened \"내 판매목록\"",
                "[Alice] inventory", "  0: diamond_sword", "  1: diamond x3",
                "> click 26", "  51: chest \"내 판매목록\"");
        // After going back from her listings, the shop holds no listing.
        expectNone(step(out, "menu", 2), "diamond");
        assertEquals("[]", Files.readString(game.resolve("config/bef-esm-usershop.json")));
    }

    @Test
    void pagesHoldFortyFiveListingsWithArrowsOnlyWhereThereIsAPage() throws Exception {
        // Forty-six listings priced 1 to 46 fill page 0's slots 0 to 44 and put only the 46th on
        // page 1.
        String[] listings = new String[46];
        for (int i = 0; i < 46; i++) listings[i] = listing("L" + i, "Carol", "{id:\"minecraft:diamond\",count:1}", i + 1);
        writeListings(listings);
        String out = Console.play(game, lines(
                "join Alice", OPEN_SHOP, "menu", "click 50", "menu", "click 50", "click 48", "menu"));

        String page0 = step(out, "menu", 1);
        String page1 = step(out, "menu", 2);
        expect(page0, "  44: diamond | 판매자: Carol | 가격: 45 BEF", "  50: arrow \"다음 페이지\"");
        expectNone(page0, "이전 페이지");
        expect(page1, "  0: diamond | 판매자: Carol | 가격: 46 BEF", "  48: arrow \"이전 페이지\"");
        expectNone(page1, "  1: diamond");
        expectNone(page1, "다음 페이지");
        // The second click 50 is on the last page, which has no next arrow, so nothing opens.
        expectNone(step(out, "click 50", 2), "opened");
        // Clicking 48 returns to page 0, whose slot 44 again holds the 45th listing.
        expect(step(out, "menu", 3), "  44: diamond | 판매자: Carol | 가격: 45 BEF");
    }

    /** What the host printed after the nth (from 1) echo of this input line, up to the next one. */
    private static String step(String out, String line, int nth) {
        // Starting at -1 makes the first search begin at index 0; each later search starts one
        // past the previous hit.
        int at = -1;
        // The echo must have a newline before and the line separator after, so "menu" matches
        // neither "key menu" nor a longer line. If the line was echoed fewer than nth times, at
        // ends at -1 and substring throws.
        for (int i = 0; i < nth; i++) at = out.indexOf("\n> " + line + System.lineSeparator(), at + 1);
        // The slice keeps the echo itself and ends at the next echo of any input, or at the end of
        // the output.
        int end = out.indexOf("\n> ", at + 1);
        return out.substring(at, end < 0 ? out.length() : end);
    }

    /**
     * Flattens String and String[] parts in order, so scripts like OPEN_SHOP can be spliced in;
     * any other type fails the cast.
     */
    private static String[] lines(Object... parts) {
        List<String> all = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof String[] many) all.addAll(List.of(many));
            else all.add((String) part);
        }
        return all.toArray(String[]::new);
    }

    private static String listing(String id, String seller, String itemNbt, long price) {
        // Quotes in the NBT are backslash-escaped so it fits inside the JSON string value, and the
        // seller's UUID comes from Console.uuid so it matches the joined player.
        return "{\"id\":\"" + id + "\",\"sellerUuid\":\"" + Console.uuid(seller) + "\",\"sellerName\":\"" + seller
                + "\",\"itemNbt\":\"" + itemNbt.replace("\"", "\\\"") + "\",\"price\":" + price + "}";
    }

    private void writeListings(String... listings) throws Exception {
        // The temporary directory starts empty, so config must be created before the file is
        // written.
        Files.createDirectories(game.resolve("config"));
        // Joins the listings into one JSON array, replacing any file already there.
        Files.writeString(game.resolve("config/bef-esm-usershop.json"), "[" + String.join(",", listings) + "]");
    }
}
