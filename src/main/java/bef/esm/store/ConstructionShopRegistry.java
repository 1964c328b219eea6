/*
 * Builds, once when the class loads, a fixed in-memory catalog of building blocks for the
 * construction shop, each paired with a Korean display name, and exposes it through getAllItems.
 * The static block appends entries in a set order: single items first, then waxed copper stages,
 * then four dye-colored families generated by looping over every DyeColor, and lighting blocks
 * last. koreanColorName supplies the color prefix for the generated names. Every entry shares the
 * one PRICE constant.
 */
package bef.esm.store;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Items;

public class ConstructionShopRegistry {
    /**
     * Single price for the whole catalog; each entry is built from only an item and a name, so no
     * item carries a price of its own.
     */
    public static final long PRICE = 300L;
    /**
     * Filled only by the static initializer below; ArrayList keeps insertion order, so the order
     * of the add calls is the order in which callers iterate.
     */
    private static final List<ConstructionShopItem> ITEMS = new ArrayList<>();

    static {
        // ── 자연/토양 ──
        ITEMS.add(new ConstructionShopItem(Items.GRASS_BLOCK, "잔디 블록"));
        ITEMS.add(new ConstructionShopItem(Items.DIRT, "흙"));
        // ── 목재(원목) ──
        ITEMS.add(new ConstructionShopItem(Items.OAK_LOG, "참나무"));
        ITEMS.add(new ConstructionShopItem(Items.SPRUCE_LOG, "가문비나무"));
        ITEMS.add(new ConstructionShopItem(Items.BIRCH_LOG, "자작나무"));
        ITEMS.add(new ConstructionShopItem(Items.JUNGLE_LOG, "정글나무"));
        ITEMS.add(new ConstructionShopItem(Items.ACACIA_LOG, "아카시아나무"));
        ITEMS.add(new ConstructionShopItem(Items.DARK_OAK_LOG, "짙은 참나무"));
        ITEMS.add(new ConstructionShopItem(Items.CHERRY_LOG, "벚나무"));
        ITEMS.add(new ConstructionShopItem(Items.PALE_OAK_LOG, "창백한 참나무"));
        ITEMS.add(new ConstructionShopItem(Items.MANGROVE_LOG, "맹그로브나무"));
        ITEMS.add(new ConstructionShopItem(Items.CRIMSON_STEM, "진홍빛 자루"));
        ITEMS.add(new ConstructionShopItem(Items.WARPED_STEM, "뒤틀린 자루"));
        // ── 대나무 ──
        ITEMS.add(new ConstructionShopItem(Items.BAMBOO_BLOCK, "대나무 블록"));
        ITEMS.add(new ConstructionShopItem(Items.BAMBOO_MOSAIC, "대나무 모자이크"));
        // ── 광물/바위 ──
        ITEMS.add(new ConstructionShopItem(Items.STONE, "돌"));
        ITEMS.add(new ConstructionShopItem(Items.SMOOTH_STONE, "매끄러운 돌"));
        ITEMS.add(new ConstructionShopItem(Items.STONE_BRICKS, "석재 벽돌"));
        ITEMS.add(new ConstructionShopItem(Items.MOSSY_STONE_BRICKS, "이끼 낀 석재 벽돌"));
        ITEMS.add(new ConstructionShopItem(Items.GRANITE, "화강암"));
        ITEMS.add(new ConstructionShopItem(Items.POLISHED_GRANITE, "윤나는 화강암"));
        ITEMS.add(new ConstructionShopItem(Items.DIORITE, "섬록암"));
        ITEMS.add(new ConstructionShopItem(Items.POLISHED_DIORITE, "윤나는 섬록암"));
        ITEMS.add(new ConstructionShopItem(Items.ANDESITE, "안산암"));
        ITEMS.add(new ConstructionShopItem(Items.POLISHED_ANDESITE, "윤나는 안산암"));
        ITEMS.add(new ConstructionShopItem(Items.DEEPSLATE, "심층암"));
        ITEMS.add(new ConstructionShopItem(Items.POLISHED_DEEPSLATE, "윤나는 심층암"));
        ITEMS.add(new ConstructionShopItem(Items.DEEPSLATE_BRICKS, "심층암 벽돌"));
        ITEMS.add(new ConstructionShopItem(Items.DEEPSLATE_TILES, "심층암 타일"));
        ITEMS.add(new ConstructionShopItem(Items.TUFF, "응회암"));
        ITEMS.add(new ConstructionShopItem(Items.POLISHED_TUFF, "윤나는 응회암"));
        ITEMS.add(new ConstructionShopItem(Items.TUFF_BRICKS, "응회암 벽돌"));
        // ── 벽돌 ──
        ITEMS.add(new ConstructionShopItem(Items.BRICKS, "벽돌"));
        ITEMS.add(new ConstructionShopItem(Items.MUD_BRICKS, "진흙 벽돌"));
        ITEMS.add(new ConstructionShopItem(Items.RESIN_BRICKS, "수지 벽돌"));
        // ── 사암 ──
        ITEMS.add(new ConstructionShopItem(Items.SANDSTONE, "사암"));
        ITEMS.add(new ConstructionShopItem(Items.SMOOTH_SANDSTONE, "매끄러운 사암"));
        ITEMS.add(new ConstructionShopItem(Items.RED_SANDSTONE, "붉은 사암"));
        ITEMS.add(new ConstructionShopItem(Items.SMOOTH_RED_SANDSTONE, "매끄러운 붉은 사암"));
        // ── 명료한 광물 ──
        ITEMS.add(new ConstructionShopItem(Items.CINNABAR, "진사"));
        ITEMS.add(new ConstructionShopItem(Items.POLISHED_CINNABAR, "윤나는 진사"));
        ITEMS.add(new ConstructionShopItem(Items.CINNABAR_BRICKS, "진사 벽돌"));
        ITEMS.add(new ConstructionShopItem(Items.SULFUR, "유황"));
        ITEMS.add(new ConstructionShopItem(Items.POLISHED_SULFUR, "윤나는 유황"));
        ITEMS.add(new ConstructionShopItem(Items.SULFUR_BRICKS, "유황 벽돌"));
        // ── 특수 자연 ──
        ITEMS.add(new ConstructionShopItem(Items.PRISMARINE, "프리즌머린"));
        ITEMS.add(new ConstructionShopItem(Items.PRISMARINE_BRICKS, "프리즌머린 벽돌"));
        ITEMS.add(new ConstructionShopItem(Items.END_STONE, "엔드돌"));
        ITEMS.add(new ConstructionShopItem(Items.END_STONE_BRICKS, "엔드 석재 벽돌"));
        ITEMS.add(new ConstructionShopItem(Items.PURPUR_BLOCK, "페퍼 블록"));
        ITEMS.add(new ConstructionShopItem(Items.QUARTZ_BLOCK, "석영 블록"));
        ITEMS.add(new ConstructionShopItem(Items.QUARTZ_BRICKS, "석영 벽돌"));
        ITEMS.add(new ConstructionShopItem(Items.SMOOTH_QUARTZ, "매끄러운 석영 블록"));
        // ── 구리 (왁스칠 포함 4단계) ──
        ITEMS.add(new ConstructionShopItem(Items.COPPER_BLOCK.waxed().unaffected(), "밀랍칠한 구리 블록"));
        ITEMS.add(new ConstructionShopItem(Items.COPPER_BLOCK.waxed().exposed(), "밀랍칠한 약간 녹슨 구리 블록"));
        ITEMS.add(new ConstructionShopItem(Items.COPPER_BLOCK.waxed().weathered(), "밀랍칠한 녹슨 구리 블록"));
        ITEMS.add(new ConstructionShopItem(Items.COPPER_BLOCK.waxed().oxidized(), "밀랍칠한 산화된 구리 블록"));
        // ── 색상/염료 서브 (pick()으로 색상별 등록) ──
        for (DyeColor color : DyeColor.values()) {
            ITEMS.add(new ConstructionShopItem(
                    Items.CONCRETE.pick(color),
                    koreanColorName(color) + " 콘크리트"));
        }
        // Same pattern as the concrete loop, so glass colors follow the same DyeColor order as
        // concrete.
        for (DyeColor color : DyeColor.values()) {
            ITEMS.add(new ConstructionShopItem(
                    Items.STAINED_GLASS.pick(color),
                    koreanColorName(color) + " 유리"));
        }
        for (DyeColor color : DyeColor.values()) {
            ITEMS.add(new ConstructionShopItem(
                    Items.DYED_TERRACOTTA.pick(color),
                    koreanColorName(color) + " 테라코타"));
        }
        for (DyeColor color : DyeColor.values()) {
            ITEMS.add(new ConstructionShopItem(
                    Items.WOOL.pick(color),
                    koreanColorName(color) + " 양털"));
        }
        // ── 조명계 ──
        ITEMS.add(new ConstructionShopItem(Items.SEA_LANTERN, "바다 랜턴"));
        ITEMS.add(new ConstructionShopItem(Items.GLOWSTONE, "발광석"));
        ITEMS.add(new ConstructionShopItem(Items.LANTERN, "랜턴"));
        ITEMS.add(new ConstructionShopItem(Items.OCHRE_FROGLIGHT, "황토빛 개구리불"));
        ITEMS.add(new ConstructionShopItem(Items.VERDANT_FROGLIGHT, "잔디빛 개구리불"));
        ITEMS.add(new ConstructionShopItem(Items.PEARLESCENT_FROGLIGHT, "진줏빛 개구리불"));
        ITEMS.add(new ConstructionShopItem(Items.END_ROD, "엔드 막대기"));
        // The copper bulbs repeat the waxed four-stage pattern used for the copper blocks above.
        ITEMS.add(new ConstructionShopItem(Items.COPPER_BULB.waxed().unaffected(), "밀랍칠한 구리 전구"));
        ITEMS.add(new ConstructionShopItem(Items.COPPER_BULB.waxed().exposed(), "밀랍칠한 약간 녹슨 구리 전구"));
        ITEMS.add(new ConstructionShopItem(Items.COPPER_BULB.waxed().weathered(), "밀랍칠한 녹슨 구리 전구"));
        ITEMS.add(new ConstructionShopItem(Items.COPPER_BULB.waxed().oxidized(), "밀랍칠한 산화된 구리 전구"));
    }

    /**
     * Returns the backing list itself rather than a copy, so callers must treat it as read-only;
     * an add or remove through it would change the catalog for every later caller.
     */
    public static List<ConstructionShopItem> getAllItems() {
        return ITEMS;
    }

    /**
     * Maps each DyeColor to the Korean word used as a name prefix; the switch expression has no
     * default, so it compiles only because it lists all 16 constants, and any constant added to
     * the enum needs a case here.
     */
    private static String koreanColorName(DyeColor color) {
        return switch (color) {
            case RED -> "빨간색";
            case ORANGE -> "주황색";
            case YELLOW -> "노란색";
            case LIME -> "연두색";
            case GREEN -> "초록색";
            case CYAN -> "청록색";
            case LIGHT_BLUE -> "하늘색";
            case BLUE -> "파란색";
            case PURPLE -> "보라색";
            case MAGENTA -> "자홍색";
            case PINK -> "분홍색";
            case WHITE -> "하얀색";
            case BROWN -> "갈색";
            case LIGHT_GRAY -> "연회색";
            case GRAY -> "회색";
            case BLACK -> "검은색";
        };
    }
}
