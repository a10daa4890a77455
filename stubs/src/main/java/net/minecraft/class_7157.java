// Stand-in for Minecraft's CommandBuildContext (class_7157), not the game.
package net.minecraft;

/**
 * Declares nothing, unlike the game's interface.
 */
public interface class_7157 {
}
