// Stand-in for Minecraft's Fluid (class_3611), not the game: empty, or water.
package net.minecraft;

public class class_3611 {
    public static final class_3611 EMPTY = new class_3611("empty");
    public static final class_3611 WATER = new class_3611("water");

    final String name;

    private class_3611(String name) {
        this.name = name;
    }
}
