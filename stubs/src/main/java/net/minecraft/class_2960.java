// Stand-in for Minecraft's ResourceLocation (class_2960), not the game.
package net.minecraft;

/**
 * No character checks here, where vanilla's rejects an invalid namespace or path.
 */
public record class_2960(String namespace, String path) {
    // getPath
    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
