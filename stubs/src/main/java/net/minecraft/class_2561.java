// Stand-in for Minecraft's Component (class_2561), not the game: plain text.
package net.minecraft;

public interface class_2561 {
    String getString();

    // literal
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }
}
