// Stand-in for Brigadier (not served by any registry here): written from the mod's calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {

    private final String name;
    private final ArgumentType<T> type;
    private SuggestionProvider<S> suggestionsProvider;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) {
        this.suggestionsProvider = provider;
        return this;
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override
    public boolean isGreedy() {
        return type.isGreedy();
    }

    /** An empty token is a missing argument; a bad value throws the type's message. */
    @Override
    public boolean accept(String token, CommandContext<S> context) throws CommandSyntaxException {
        // An empty token counts as no match here, so an argument left at the end of the input
        // never reaches the type's parser.
        if (token.isEmpty()) return false;
        context.putArgument(name, type.parse(token));
        return true;
    }

    @Override
    public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder, String partial)
            throws CommandSyntaxException {
        // With no provider this stub offers nothing, where Brigadier falls back to the argument
        // type's own suggestions.
        if (suggestionsProvider != null) suggestionsProvider.getSuggestions(context, builder).join();
    }
}
