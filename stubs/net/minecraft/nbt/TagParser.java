// Stand-in for Minecraft (not served by any registry here): written from the mod's calls.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads SNBT text: compounds, lists, quoted strings and whole numbers. */
public final class TagParser {

    private final String text;
    private int pos;

    private TagParser(String text) {
        this.text = text;
    }

    /** The whole text must be one compound. */
    public static CompoundTag parseCompoundFully(String text) throws CommandSyntaxException {
        TagParser parser = new TagParser(text);
        Tag tag = parser.readValue();
        parser.skipSpaces();
        if (!(tag instanceof CompoundTag compound) || parser.pos != text.length()) throw parser.error("Expected a single compound");
        return compound;
    }

    private Tag readValue() throws CommandSyntaxException {
        skipSpaces();
        if (pos >= text.length()) throw error("Expected value");
        char c = text.charAt(pos);
        if (c == '{') return readCompound();
        if (c == '[') return readList();
        if (c == '"' || c == '\'') return StringTag.valueOf(readQuoted());
        // Only whole numbers that fit an int are read here, so "Expected value" is thrown for
        // typed numbers such as 1b, 2L or 1.5d, for booleans and for unquoted strings, all of
        // which Minecraft's parser accepts.
        int start = pos;
        while (pos < text.length() && "-0123456789".indexOf(text.charAt(pos)) >= 0) pos++;
        try {
            return IntTag.valueOf(Integer.parseInt(text.substring(start, pos)));
        } catch (NumberFormatException e) {
            throw error("Expected value");
        }
    }

    private CompoundTag readCompound() throws CommandSyntaxException {
        CompoundTag compound = new CompoundTag();
        pos++;
        skipSpaces();
        while (peek() != '}') {
            String key;
            if (peek() == '"' || peek() == '\'') {
                key = readQuoted();
            } else {
                int start = pos;
                while (pos < text.length() && String.valueOf(text.charAt(pos)).matches("[A-Za-z0-9._+-]")) pos++;
                key = text.substring(start, pos);
                if (key.isEmpty()) throw error("Expected key");
            }
            skipSpaces();
            expect(':');
            compound.put(key, readValue());
            if (!separator()) break;
        }
        expect('}');
        return compound;
    }

    private ListTag readList() throws CommandSyntaxException {
        ListTag list = new ListTag();
        pos++;
        skipSpaces();
        while (peek() != ']') {
            list.add(readValue());
            if (!separator()) break;
        }
        expect(']');
        return list;
    }

    /** After an element: true when a comma leads to another one. */
    private boolean separator() throws CommandSyntaxException {
        skipSpaces();
        if (peek() != ',') return false;
        pos++;
        skipSpaces();
        return true;
    }

    private String readQuoted() throws CommandSyntaxException {
        char quote = text.charAt(pos++);
        StringBuilder out = new StringBuilder();
        while (pos < text.length() && text.charAt(pos) != quote) {
            char c = text.charAt(pos++);
            if (c == '\\' && pos < text.length()) c = text.charAt(pos++);
            out.append(c);
        }
        expect(quote);
        return out.toString();
    }

    private char peek() throws CommandSyntaxException {
        if (pos >= text.length()) throw error("Unexpected end");
        return text.charAt(pos);
    }

    private void expect(char c) throws CommandSyntaxException {
        if (peek() != c) throw error("Expected '" + c + "'");
        pos++;
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    }

    private CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message + " at position " + pos + ": " + text);
    }
}
