// Stand-in for Minecraft's Blocks (class_2246), not the game: the blocks the code names, and those the flat
// world is made of.
package net.minecraft;

public class class_2246 {
    public static final class_2248 AIR = new class_2248(false, class_3611.EMPTY);
    public static final class_2248 WATER = new class_2248(false, class_3611.WATER);
    public static final class_2248 STONE = solid();
    // OAK, SPRUCE, BIRCH, JUNGLE, ACACIA, DARK_OAK, AZALEA, FLOWERING_AZALEA, MANGROVE, CHERRY, PALE_OAK _LEAVES
    public static final class_2248 field_10503 = solid();
    public static final class_2248 field_9988 = solid();
    public static final class_2248 field_10539 = solid();
    public static final class_2248 field_10335 = solid();
    public static final class_2248 field_10098 = solid();
    public static final class_2248 field_10035 = solid();
    public static final class_2248 field_28673 = solid();
    public static final class_2248 field_28674 = solid();
    public static final class_2248 field_37551 = solid();
    public static final class_2248 field_42731 = solid();
    public static final class_2248 field_54714 = solid();
    // GLASS, GLASS_PANE, ICE, PACKED_ICE, BLUE_ICE, BARRIER
    public static final class_2248 field_10033 = solid();
    public static final class_2248 field_10285 = solid();
    public static final class_2248 field_10295 = solid();
    public static final class_2248 field_10225 = solid();
    public static final class_2248 field_10384 = solid();
    public static final class_2248 field_10499 = solid();
    // GRASS_BLOCK, SAND, RED_SAND, DIRT, COARSE_DIRT, PODZOL
    public static final class_2248 field_10219 = solid();
    public static final class_2248 field_10102 = solid();
    public static final class_2248 field_10534 = solid();
    public static final class_2248 field_10566 = solid();
    public static final class_2248 field_10253 = solid();
    public static final class_2248 field_10520 = solid();

    private static class_2248 solid() {
        return new class_2248(true, class_3611.EMPTY);
    }
}
