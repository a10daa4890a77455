// Stand-in for Minecraft's Level (class_1937), not the game.
package net.minecraft;

public abstract class class_1937 {
}
