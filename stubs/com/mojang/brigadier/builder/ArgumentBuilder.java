// Stand-in for Brigadier (not served by any registry here): written from the mod's calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

/** A node of a command tree: its children and the command it runs. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getChildren() {
        return children;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** Whether this node takes the rest of the input instead of one word. */
    public boolean isGreedy() {
        return false;
    }

    /** Matches or parses one token; a parsed argument is stored in the context. */
    public abstract boolean accept(String token, CommandContext<S> context) throws CommandSyntaxException;

    /** Adds what this node offers for the unfinished word {@code partial}. */
    public abstract void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder, String partial)
            throws CommandSyntaxException;
}
