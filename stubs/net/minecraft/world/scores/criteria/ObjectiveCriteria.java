// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.scores.criteria;

/** What fills an objective's scores; DUMMY scores are set only by commands and mods. */
public final class ObjectiveCriteria {

    public static final ObjectiveCriteria DUMMY = new ObjectiveCriteria();

    public enum RenderType {
        INTEGER
    }

    private ObjectiveCriteria() {
    }
}
