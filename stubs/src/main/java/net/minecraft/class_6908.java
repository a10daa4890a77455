// Stand-in for Minecraft's BiomeTags (class_6908), not the game: the tags the code names, with vanilla's
// members.
package net.minecraft;

import java.util.Set;

public class class_6908 {
    // IS_OCEAN
    public static final class_6862<class_1959> field_36509 = tag("is_ocean", "ocean", "deep_ocean", "frozen_ocean",
            "deep_frozen_ocean", "cold_ocean", "deep_cold_ocean", "lukewarm_ocean", "deep_lukewarm_ocean", "warm_ocean");
    // IS_RIVER
    public static final class_6862<class_1959> field_36511 = tag("is_river", "river", "frozen_river");
    // IS_BEACH
    public static final class_6862<class_1959> field_36510 = tag("is_beach", "beach", "snowy_beach");
    // IS_NETHER
    public static final class_6862<class_1959> field_36518 = tag("is_nether", "nether_wastes", "soul_sand_valley",
            "crimson_forest", "warped_forest", "basalt_deltas");
    // IS_END
    public static final class_6862<class_1959> field_37394 = tag("is_end", "the_end", "end_highlands",
            "end_midlands", "small_end_islands", "end_barrens");
    // IS_JUNGLE
    public static final class_6862<class_1959> field_36516 = tag("is_jungle", "jungle", "sparse_jungle",
            "bamboo_jungle");
    // IS_FOREST
    public static final class_6862<class_1959> field_36517 = tag("is_forest", "forest", "flower_forest",
            "birch_forest", "old_growth_birch_forest", "dark_forest", "pale_garden", "grove");
    // IS_TAIGA
    public static final class_6862<class_1959> field_36515 = tag("is_taiga", "taiga", "snowy_taiga",
            "old_growth_pine_taiga", "old_growth_spruce_taiga");
    // IS_SAVANNA
    public static final class_6862<class_1959> field_37392 = tag("is_savanna", "savanna", "savanna_plateau",
            "windswept_savanna");
    // IS_BADLANDS
    public static final class_6862<class_1959> field_36513 = tag("is_badlands", "badlands", "eroded_badlands",
            "wooded_badlands");
    // IS_MOUNTAIN
    public static final class_6862<class_1959> field_36512 = tag("is_mountain", "meadow", "frozen_peaks",
            "jagged_peaks", "stony_peaks", "snowy_slopes", "cherry_grove");

    /**
     * The members are fixed in code, whereas the game loads its tags from data, which data packs
     * can change.
     */
    private static class_6862<class_1959> tag(String name, String... biomes) {
        return new class_6862<>(new class_2960("minecraft", name), Set.of(biomes));
    }
}
