// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** A text, with its § formatting codes kept inside. */
public final class Component {

    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withStyle(ChatFormatting format) {
        return this;
    }

    public String getString() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Component component && component.text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
