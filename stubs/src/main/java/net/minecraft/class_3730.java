// Stand-in for Minecraft's EntitySpawnReason (class_3730), not the game.
package net.minecraft;

public enum class_3730 {
    // NATURAL
    field_16459,
    // JOCKEY
    field_16460
}
