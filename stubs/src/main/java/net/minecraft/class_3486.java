// Stand-in for Minecraft's FluidTags (class_3486), not the game.
package net.minecraft;

import java.util.Set;

public class class_3486 {
    // WATER
    public static final class_6862<class_3611> field_15517 =
            new class_6862<>(new class_2960("minecraft", "water"), Set.of("water"));
}
