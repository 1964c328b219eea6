// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/** A boss bar: its name, progress from 0 to 1, colour and style. */
public abstract class BossEvent {

    private Component name;
    private float progress = 1.0f;
    private final BossBarColor color;

    protected BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
    }

    public Component getName() {
        return name;
    }

    public void setName(Component name) {
        this.name = name;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public BossBarColor getColor() {
        return color;
    }

    public enum BossBarColor {
        BLUE, GREEN, PURPLE
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
