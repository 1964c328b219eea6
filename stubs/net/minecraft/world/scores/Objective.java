// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;

public class Objective {

    private final String name;
    private final Component displayName;

    Objective(String name, Component displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public Component getDisplayName() {
        return displayName;
    }

    /** The console's sidebar prints no score numbers, whatever the format. */
    public void setNumberFormat(NumberFormat numberFormat) {
    }
}
