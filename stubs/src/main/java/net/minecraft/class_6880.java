// Stand-in for Minecraft's Holder (class_6880), not the game: a value known by its key.
package net.minecraft;

public class class_6880<T> {
    private final class_5321<T> key;

    public class_6880(class_5321<T> key) {
        this.key = key;
    }

    // is(ResourceKey)
    public boolean method_40225(class_5321<T> key) {
        return this.key.equals(key);
    }

    // is(TagKey)
    public boolean method_40220(class_6862<T> tag) {
        return tag.contains(key.location().method_12832());
    }
}
