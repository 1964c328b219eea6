// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.item;

/** A copper item in its four weathering stages; only the waxed ones are sold by the mod. */
public final class CopperItems {

    private final Stages waxed;

    CopperItems(String unaffected, String stageBase) {
        this.waxed = new Stages(
                Items.register("waxed_" + unaffected),
                Items.register("waxed_exposed_" + stageBase),
                Items.register("waxed_weathered_" + stageBase),
                Items.register("waxed_oxidized_" + stageBase));
    }

    public Stages waxed() {
        return waxed;
    }

    public record Stages(Item unaffected, Item exposed, Item weathered, Item oxidized) {
    }
}
