// Stand-in for Minecraft's NameAndId (class_11560), not the game: comp_4423 is the name.
package net.minecraft;

public record class_11560(String comp_4423) {
}
