// Stand-in for Minecraft's BuiltInRegistries (class_7923), not the game.
package net.minecraft;

public class class_7923 {
    // ENTITY_TYPE
    public static final Iterable<class_1299<?>> field_41177 = class_1299.REGISTRY;
}
