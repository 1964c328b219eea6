// Stand-in for Brigadier (not served by any registry here): written from the mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Keeps the registered command trees. Input is read token by token (split on single spaces); a
 * literal node matches its own name, an argument node parses the next token, or the rest of the
 * line when its type is greedy.
 */
public class CommandDispatcher<S> {

    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Runs the command of the deepest node the input reaches. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        String rest = input;
        while (!rest.isEmpty()) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : children) {
                String token = child.isGreedy() ? rest : rest.split(" ", -1)[0];
                if (child.accept(token, context)) {
                    next = child;
                    rest = rest.substring(token.length()).replaceFirst("^ ", "");
                    break;
                }
            }
            if (next == null) {
                throw new CommandSyntaxException(node == null
                        ? "Unknown command: " + input
                        : "Incorrect argument for command at: " + rest);
            }
            node = next;
            children = node.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /** Lists what the node at the end of a partial input offers for its last, unfinished word. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String partial, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        SuggestionsBuilder builder = new SuggestionsBuilder();
        String[] tokens = partial.split(" ", -1);
        String last = tokens[tokens.length - 1];
        try {
            List<ArgumentBuilder<S, ?>> children = roots;
            for (int i = 0; i < tokens.length - 1; i++) {
                ArgumentBuilder<S, ?> next = null;
                for (ArgumentBuilder<S, ?> child : children) {
                    if (child.accept(tokens[i], context)) { next = child; break; }
                }
                if (next == null) return builder.buildFuture();
                children = next.getChildren();
            }
            for (ArgumentBuilder<S, ?> child : children) child.listSuggestions(context, builder, last);
        } catch (CommandSyntaxException e) {
            // a word before the end does not parse: nothing to offer
        }
        return builder.buildFuture();
    }
}
