// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.world.scores;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.chat.Component;

/** A team: its members by name, the prefix shown before them, its colour and friendly fire. */
public class PlayerTeam {

    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private Component playerPrefix = Component.literal("");
    private Optional<TeamColor> color = Optional.empty();
    private boolean allowFriendlyFire = true;

    PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Set<String> getPlayers() {
        return players;
    }

    public Component getPlayerPrefix() {
        return playerPrefix;
    }

    public void setPlayerPrefix(Component prefix) {
        this.playerPrefix = prefix;
    }

    public Optional<TeamColor> getColor() {
        return color;
    }

    public void setColor(Optional<TeamColor> color) {
        this.color = color;
    }

    public boolean isAllowFriendlyFire() {
        return allowFriendlyFire;
    }

    public void setAllowFriendlyFire(boolean allowFriendlyFire) {
        this.allowFriendlyFire = allowFriendlyFire;
    }
}
