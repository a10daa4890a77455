// Stand-in for Minecraft's Stats (class_3468), not the game: the custom stats the code reads.
package net.minecraft;

public class class_3468 {
    // CUSTOM
    public static final class_3448<class_2960> field_15419 = new class_3448<>();
    // TIME_SINCE_REST
    public static final class_2960 field_15429 = new class_2960("minecraft", "time_since_rest");
}
