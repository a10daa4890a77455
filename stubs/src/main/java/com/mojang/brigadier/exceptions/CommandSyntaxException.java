// Stand-in for Brigadier's CommandSyntaxException (not served by Maven Central): a message, with where in
// the typed line it happened.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        // No stack trace here; Brigadier keeps one by default.
        super(message, null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public String getRawMessage() {
        return message;
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return message;
        int end = Math.min(input.length(), cursor);
        return message + " at position " + cursor + ": " + (end > 10 ? "..." : "")
                + input.substring(Math.max(0, end - 10), end) + "<--[HERE]";
    }
}
