/*
 * Builds three fixed pools of black-market offers and draws four random offers from them. Each
 * offer is an item stack with its shown name, grade letter and grade price. rollFour builds fresh
 * S, A and B pools from the server's registry access on every call, then calls rollOne four times.
 * rollOne picks a grade by a percentage roll and then picks an entry uniformly within that grade.
 * The only state kept between calls is the shared Random, so the same entry can come up more than
 * once in one draw.
 */
package bef.esm.store;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * 암시장 아이템 풀 + 등급 확률 뽑기
 * S급 20% / A급 30% / B급 50%
 *
 * [제시 가격 기준]
 * - S급  : 1,000,000 BEF
 * - A급  :   500,000 BEF
 * - B급  :   100,000 BEF
 */
public class BlackMarketRegistry {

    /**
     * Each pool entry is created with its own grade's constant, so every offer in a grade has the
     * same price; the A and B values are one half and one tenth of the S value.
     */
    public static final long S_PRICE = 1_000_000;
    public static final long A_PRICE =   500_000;
    public static final long B_PRICE =   100_000;

    /**
     * One generator serves both the grade roll and the index pick of every draw.
     */
    private static final Random RANDOM = new Random();

    /**
     * Resolves an enchantment key to the holder that ItemStack.enchant needs, through the server's
     * enchantment registry; getOrThrow throws if the key is absent, which aborts the whole pool
     * build and so the draw.
     */
    private static Holder<Enchantment>
    ench(HolderLookup.Provider registries, ResourceKey<Enchantment> key) {
        return registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key);
    }

    // ── S급 20% ──────────────────────────────────────────────────────────────

    private static List<BlackMarketItem> buildSItems(MinecraftServer server) {
        // Five S-grade entries; the stacks are made anew on each call, so an offer from one
        // rollFour call never shares its stack with an offer from another call.
        HolderLookup.Provider registries = server.registryAccess();
        List<BlackMarketItem> list = new ArrayList<>();

        ItemStack sword = new ItemStack(Items.NETHERITE_SWORD);
        sword.enchant(ench(registries, Enchantments.SHARPNESS), 5);
        sword.enchant(ench(registries, Enchantments.FIRE_ASPECT), 2);
        sword.enchant(ench(registries, Enchantments.UNBREAKING), 3);
        sword.enchant(ench(registries, Enchantments.MENDING), 1);
        sword.enchant(ench(registries, Enchantments.SWEEPING_EDGE), 3);
        sword.enchant(ench(registries, Enchantments.LOOTING), 3);
        list.add(new BlackMarketItem(sword, "네더라이트 검", "S", S_PRICE));

        ItemStack spear = new ItemStack(Items.NETHERITE_SPEAR);
        spear.enchant(ench(registries, Enchantments.SHARPNESS), 5);
        spear.enchant(ench(registries, Enchantments.FIRE_ASPECT), 2);
        spear.enchant(ench(registries, Enchantments.UNBREAKING), 3);
        spear.enchant(ench(registries, Enchantments.MENDING), 1);
        spear.enchant(ench(registries, Enchantments.SWEEPING_EDGE), 3);
        spear.enchant(ench(registries, Enchantments.LOOTING), 3);
        list.add(new BlackMarketItem(spear, "네더라이트 창", "S", S_PRICE));

        // The two pickaxes share efficiency, unbreaking and mending and differ only in carrying
        // Fortune III or Silk Touch, so each mining style is its own S offer.
        ItemStack pickaxeLoot = new ItemStack(Items.NETHERITE_PICKAXE);
        pickaxeLoot.enchant(ench(registries, Enchantments.FORTUNE), 3);
        pickaxeLoot.enchant(ench(registries, Enchantments.EFFICIENCY), 5);
        pickaxeLoot.enchant(ench(registries, Enchantments.UNBREAKING), 3);
        pickaxeLoot.enchant(ench(registries, Enchantments.MENDING), 1);
        list.add(new BlackMarketItem(pickaxeLoot, "네더라이트 곡괭이(행운3)", "S", S_PRICE));

        ItemStack pickaxeSilk = new ItemStack(Items.NETHERITE_PICKAXE);
        pickaxeSilk.enchant(ench(registries, Enchantments.SILK_TOUCH), 1);
        pickaxeSilk.enchant(ench(registries, Enchantments.EFFICIENCY), 5);
        pickaxeSilk.enchant(ench(registries, Enchantments.UNBREAKING), 3);
        pickaxeSilk.enchant(ench(registries, Enchantments.MENDING), 1);
        list.add(new BlackMarketItem(pickaxeSilk, "네더라이트 곡괭이(섬세한손길)", "S", S_PRICE));

        ItemStack elytra = new ItemStack(Items.ELYTRA);
        elytra.enchant(ench(registries, Enchantments.UNBREAKING), 3);
        elytra.enchant(ench(registries, Enchantments.MENDING), 1);
        list.add(new BlackMarketItem(elytra, "겉날개", "S", S_PRICE));

        return list;
    }

    // ── A급 30% ──────────────────────────────────────────────────────────────

    private static List<BlackMarketItem> buildAItems(MinecraftServer server) {
        // Five A-grade entries: three plain stacks and two single-enchantment books, all at
        // A_PRICE; only the books use registries.
        HolderLookup.Provider registries = server.registryAccess();
        List<BlackMarketItem> list = new ArrayList<>();

        list.add(new BlackMarketItem(new ItemStack(Items.BEACON), "신호기", "A", A_PRICE));

        ItemStack swiftSneak = new ItemStack(Items.ENCHANTED_BOOK);
        swiftSneak.enchant(ench(registries, Enchantments.SWIFT_SNEAK), 3);
        list.add(new BlackMarketItem(swiftSneak, "신속한 잠행3 인챈트북", "A", A_PRICE));

        ItemStack soulSpeed = new ItemStack(Items.ENCHANTED_BOOK);
        soulSpeed.enchant(ench(registries, Enchantments.SOUL_SPEED), 3);
        list.add(new BlackMarketItem(soulSpeed, "영혼 가속3 인챈트북", "A", A_PRICE));

        list.add(new BlackMarketItem(new ItemStack(Items.NETHERITE_INGOT), "네더라이트 주괴", "A", A_PRICE));

        list.add(new BlackMarketItem(
                new ItemStack(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE), "강화 형판", "A", A_PRICE));

        return list;
    }

    // ── B급 50% ──────────────────────────────────────────────────────────────

    private static List<BlackMarketItem> buildBItems(MinecraftServer server) {
        // Nine B-grade entries, each an enchanted book with one enchantment at its listed level;
        // the mending and unbreaking books come from the helpers below, and the rest are built
        // inline the same way.
        HolderLookup.Provider registries = server.registryAccess();
        List<BlackMarketItem> list = new ArrayList<>();

        list.add(new BlackMarketItem(mendingBook(registries), "수선 인챈트북", "B", B_PRICE));
        list.add(new BlackMarketItem(unbreakingBook(registries), "내구성3 인챈트북", "B", B_PRICE));

        ItemStack sharp = new ItemStack(Items.ENCHANTED_BOOK);
        sharp.enchant(ench(registries, Enchantments.SHARPNESS), 5);
        list.add(new BlackMarketItem(sharp, "날카로움5 인챈트북", "B", B_PRICE));

        ItemStack fire = new ItemStack(Items.ENCHANTED_BOOK);
        fire.enchant(ench(registries, Enchantments.FIRE_ASPECT), 2);
        list.add(new BlackMarketItem(fire, "발화2 인챈트북", "B", B_PRICE));

        ItemStack sweep = new ItemStack(Items.ENCHANTED_BOOK);
        sweep.enchant(ench(registries, Enchantments.SWEEPING_EDGE), 3);
        list.add(new BlackMarketItem(sweep, "휩쓸기3 인챈트북", "B", B_PRICE));

        ItemStack fortune = new ItemStack(Items.ENCHANTED_BOOK);
        fortune.enchant(ench(registries, Enchantments.FORTUNE), 3);
        list.add(new BlackMarketItem(fortune, "행운3 인챈트북", "B", B_PRICE));

        ItemStack silk = new ItemStack(Items.ENCHANTED_BOOK);
        silk.enchant(ench(registries, Enchantments.SILK_TOUCH), 1);
        list.add(new BlackMarketItem(silk, "섬세한손길 인챈트북", "B", B_PRICE));

        ItemStack eff = new ItemStack(Items.ENCHANTED_BOOK);
        eff.enchant(ench(registries, Enchantments.EFFICIENCY), 5);
        list.add(new BlackMarketItem(eff, "효율5 인챈트북", "B", B_PRICE));

        ItemStack lunge = new ItemStack(Items.ENCHANTED_BOOK);
        lunge.enchant(ench(registries, Enchantments.LUNGE), 3);
        list.add(new BlackMarketItem(lunge, "돌진3 인챈트북", "B", B_PRICE));

        return list;
    }

    /**
     * Builds a new book with Mending I, so each call yields an independent stack.
     */
    private static ItemStack mendingBook(HolderLookup.Provider registries) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.enchant(ench(registries, Enchantments.MENDING), 1);
        return book;
    }

    /**
     * Same pattern as mendingBook, but with Unbreaking at level 3.
     */
    private static ItemStack unbreakingBook(HolderLookup.Provider registries) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.enchant(ench(registries, Enchantments.UNBREAKING), 3);
        return book;
    }

    // ── 4개 뽑기 (확률 적용) ─────────────────────────────────────────────────

    public static List<BlackMarketItem> rollFour(MinecraftServer server) {
        // All three pools are built before any roll, so a missing registry entry fails the whole
        // draw rather than leaving it part-filled.
        List<BlackMarketItem> sItems = buildSItems(server);
        List<BlackMarketItem> aItems = buildAItems(server);
        List<BlackMarketItem> bItems = buildBItems(server);

        List<BlackMarketItem> result = new ArrayList<>();
        // Four independent rolls with no removal, so the result always has four entries and may
        // repeat an offer; for example, two S rolls that both pick index 4 put the same elytra
        // entry in the list twice.
        for (int i = 0; i < 4; i++) {
            result.add(rollOne(sItems, aItems, bItems));
        }
        return result;
    }

    /**
     * Maps one uniform value in [0, 100) onto the three grades by cumulative thresholds, then
     * picks an entry uniformly within the chosen grade; each list must be non-empty because
     * nextInt throws on a bound of zero.
     */
    private static BlackMarketItem rollOne(
            List<BlackMarketItem> s, List<BlackMarketItem> a, List<BlackMarketItem> b) {
        double roll = RANDOM.nextDouble() * 100;
        // Values below 20 are 20% of the range and go to S; with five S entries, each is offered
        // about 4% of the time per slot.
        if (roll < 20) return s.get(RANDOM.nextInt(s.size()));
        // Reached only when roll is at least 20, so this band is [20, 50), or 30%; a roll of 37.2
        // lands here and picks one of the five A entries, about 6% each.
        if (roll < 50) return a.get(RANDOM.nextInt(a.size()));
        // The remaining [50, 100) is 50%; spread over nine B entries, each gets about 5.6% per
        // slot.
        return b.get(RANDOM.nextInt(b.size()));
    }
}
