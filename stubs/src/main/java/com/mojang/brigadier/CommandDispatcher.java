// Stand-in for Brigadier's CommandDispatcher (not served by Maven Central): parses a typed line against the
// registered tree, word by word, and runs the command of the node it ends on.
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

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> root = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // Appends the builder as given, so registering a literal twice keeps two roots and walk
        // uses the first that parses; Brigadier instead builds a node, merges it into a same-named
        // one and returns it.
        root.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = walk(input, words, words.length, context);
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown command", input, input.length());
        }
        return node.getCommand().run(context);
    }

    /** What Tab offers for the last, partly typed word of the input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        // Takes the raw line and the source, where Brigadier's method takes the ParseResults of an
        // earlier parse.
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = words.length > 1 ? walk(input, words, words.length - 1, context) : null;
        String partial = words[words.length - 1];
        SuggestionsBuilder builder = new SuggestionsBuilder(partial);
        for (ArgumentBuilder<S, ?> child : node == null ? root : node.getArguments()) {
            if (child.getRequirement().test(source)) child.listSuggestions(context, builder);
        }
        return builder.buildFuture();
    }

    // Follows the first count words down the tree; a node whose requirement fails is unknown to the source.
    private ArgumentBuilder<S, ?> walk(String input, String[] words, int count, CommandContext<S> context)
            throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = null;
        int cursor = 0;
        for (int i = 0; i < count; i++) {
            CommandSyntaxException argumentError = null;
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node == null ? root : node.getArguments()) {
                if (!child.getRequirement().test(context.getSource())) continue;
                try {
                    if (child.parse(words[i], context)) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    argumentError = new CommandSyntaxException(e.getRawMessage(), input, cursor);
                }
            }
            if (next == null) {
                if (argumentError != null) throw argumentError;
                throw new CommandSyntaxException(node == null ? "Unknown command" : "Incorrect argument for command",
                        input, cursor);
            }
            node = next;
            cursor += words[i].length() + 1;
        }
        return node;
    }
}
