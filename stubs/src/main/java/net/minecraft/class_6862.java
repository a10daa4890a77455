// Stand-in for Minecraft's TagKey (class_6862), not the game: here a tag carries the paths of its members.
package net.minecraft;

import java.util.Set;

public record class_6862<T>(class_2960 location, Set<String> members) {
    public boolean contains(String path) {
        return members.contains(path);
    }
}
