// Stand-in for Minecraft's Difficulty (class_1267), not the game.
package net.minecraft;

public enum class_1267 {
    // PEACEFUL
    field_5801("peaceful"),
    EASY("easy"),
    NORMAL("normal"),
    HARD("hard");

    private final String key;

    class_1267(String key) {
        this.key = key;
    }

    public static class_1267 byName(String key) {
        for (class_1267 difficulty : values()) {
            if (difficulty.key.equals(key)) return difficulty;
        }
        // Minecraft's byName returns null for unknown keys instead.
        throw new IllegalArgumentException("Unknown difficulty: " + key);
    }
}
