// Stand-in for Minecraft's Heightmap (class_2902), not the game.
package net.minecraft;

public class class_2902 {
    // Types
    public enum class_2903 {
        // WORLD_SURFACE
        field_13202
    }
}
