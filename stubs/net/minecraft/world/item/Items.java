// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** Every item the mod names, registered under its id (minecraft:diamond). */
public final class Items {

    /**
     * Holds only the items registered in this class, so byId gives null for any other id, while
     * Minecraft's item registry holds every item in the game.
     */
    private static final Map<Identifier, Item> BY_ID = new HashMap<>();

    public static final Item ACACIA_LOG = register("acacia_log");
    public static final Item ANDESITE = register("andesite");
    public static final Item ARROW = register("arrow");
    public static final Item BAMBOO_BLOCK = register("bamboo_block");
    public static final Item BAMBOO_MOSAIC = register("bamboo_mosaic");
    public static final Item BARRIER = register("barrier");
    public static final Item BEACON = register("beacon");
    public static final Item BIRCH_LOG = register("birch_log");
    public static final Item BOOK = register("book");
    public static final Item BRICKS = register("bricks");
    public static final Item CHERRY_LOG = register("cherry_log");
    public static final Item CHEST = register("chest");
    public static final Item CINNABAR = register("cinnabar");
    public static final Item CINNABAR_BRICKS = register("cinnabar_bricks");
    public static final Item COAL = register("coal");
    public static final Item COMPASS = register("compass");
    public static final ColoredItems CONCRETE = new ColoredItems("concrete");
    public static final CopperItems COPPER_BLOCK = new CopperItems("copper_block", "copper");
    public static final CopperItems COPPER_BULB = new CopperItems("copper_bulb", "copper_bulb");
    public static final Item CRIMSON_STEM = register("crimson_stem");
    public static final Item DARK_OAK_LOG = register("dark_oak_log");
    public static final Item DEEPSLATE = register("deepslate");
    public static final Item DEEPSLATE_BRICKS = register("deepslate_bricks");
    public static final Item DEEPSLATE_TILES = register("deepslate_tiles");
    public static final Item DIAMOND = register("diamond");
    public static final Item DIAMOND_SWORD = register("diamond_sword");
    public static final Item DIORITE = register("diorite");
    public static final Item DIRT = register("dirt");
    public static final ColoredItems DYE = new ColoredItems("dye");
    public static final ColoredItems DYED_TERRACOTTA = new ColoredItems("terracotta");
    public static final Item ELYTRA = register("elytra");
    public static final Item EMERALD = register("emerald");
    public static final Item EMERALD_BLOCK = register("emerald_block");
    public static final Item ENCHANTED_BOOK = register("enchanted_book");
    public static final Item ENDER_CHEST = register("ender_chest");
    public static final Item ENDER_EYE = register("ender_eye");
    public static final Item ENDER_PEARL = register("ender_pearl");
    public static final Item END_ROD = register("end_rod");
    public static final Item END_STONE = register("end_stone");
    public static final Item END_STONE_BRICKS = register("end_stone_bricks");
    public static final Item GLOWSTONE = register("glowstone");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item GOLD_NUGGET = register("gold_nugget");
    public static final Item GRANITE = register("granite");
    public static final Item GRASS_BLOCK = register("grass_block");
    public static final Item IRON_BLOCK = register("iron_block");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item JUNGLE_LOG = register("jungle_log");
    public static final Item LANTERN = register("lantern");
    public static final Item LAPIS_LAZULI = register("lapis_lazuli");
    public static final Item MANGROVE_LOG = register("mangrove_log");
    public static final Item MINECART = register("minecart");
    public static final Item MOSSY_STONE_BRICKS = register("mossy_stone_bricks");
    public static final Item MUD_BRICKS = register("mud_bricks");
    public static final Item NETHERITE_INGOT = register("netherite_ingot");
    public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe");
    public static final Item NETHERITE_SPEAR = register("netherite_spear");
    public static final Item NETHERITE_SWORD = register("netherite_sword");
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = register("netherite_upgrade_smithing_template");
    public static final Item OAK_LOG = register("oak_log");
    public static final Item OCHRE_FROGLIGHT = register("ochre_froglight");
    public static final Item PALE_OAK_LOG = register("pale_oak_log");
    public static final Item PAPER = register("paper");
    public static final Item PEARLESCENT_FROGLIGHT = register("pearlescent_froglight");
    public static final Item PLAYER_HEAD = register("player_head");
    public static final Item POLISHED_ANDESITE = register("polished_andesite");
    public static final Item POLISHED_CINNABAR = register("polished_cinnabar");
    public static final Item POLISHED_DEEPSLATE = register("polished_deepslate");
    public static final Item POLISHED_DIORITE = register("polished_diorite");
    public static final Item POLISHED_GRANITE = register("polished_granite");
    public static final Item POLISHED_SULFUR = register("polished_sulfur");
    public static final Item POLISHED_TUFF = register("polished_tuff");
    public static final Item PRISMARINE = register("prismarine");
    public static final Item PRISMARINE_BRICKS = register("prismarine_bricks");
    public static final Item PURPUR_BLOCK = register("purpur_block");
    public static final Item QUARTZ_BLOCK = register("quartz_block");
    public static final Item QUARTZ_BRICKS = register("quartz_bricks");
    public static final Item REDSTONE = register("redstone");
    public static final Item RED_SANDSTONE = register("red_sandstone");
    public static final Item RESIN_BRICKS = register("resin_bricks");
    public static final Item SANDSTONE = register("sandstone");
    public static final Item SEA_LANTERN = register("sea_lantern");
    public static final Item SMOOTH_QUARTZ = register("smooth_quartz");
    public static final Item SMOOTH_RED_SANDSTONE = register("smooth_red_sandstone");
    public static final Item SMOOTH_SANDSTONE = register("smooth_sandstone");
    public static final Item SMOOTH_STONE = register("smooth_stone");
    public static final Item SPRUCE_LOG = register("spruce_log");
    public static final ColoredItems STAINED_GLASS = new ColoredItems("stained_glass");
    public static final ColoredItems STAINED_GLASS_PANE = new ColoredItems("stained_glass_pane");
    public static final Item STONE = register("stone");
    public static final Item STONE_BRICKS = register("stone_bricks");
    public static final Item SULFUR = register("sulfur");
    public static final Item SULFUR_BRICKS = register("sulfur_bricks");
    public static final Item TNT = register("tnt");
    public static final Item TUFF = register("tuff");
    public static final Item TUFF_BRICKS = register("tuff_bricks");
    public static final Item VERDANT_FROGLIGHT = register("verdant_froglight");
    public static final Item WARPED_STEM = register("warped_stem");
    public static final ColoredItems WOOL = new ColoredItems("wool");
    public static final Item WRITABLE_BOOK = register("writable_book");

    static Item register(String path) {
        Item item = new Item(Identifier.withDefaultNamespace(path));
        BY_ID.put(item.id(), item);
        return item;
    }

    /** The item with this id, or null. */
    public static Item byId(Identifier id) {
        return BY_ID.get(id);
    }

    private Items() {
    }
}
