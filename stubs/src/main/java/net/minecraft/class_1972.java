// Stand-in for Minecraft's Biomes (class_1972), not the game: the biome keys the code names.
package net.minecraft;

/**
 * Only these keys exist here, whereas Minecraft's Biomes declares a key for every vanilla biome.
 */
public class class_1972 {
    // DESERT, FROZEN_RIVER, FROZEN_OCEAN, DEEP_FROZEN_OCEAN, SNOWY_PLAINS, SNOWY_TAIGA, SNOWY_BEACH, ICE_SPIKES,
    // FROZEN_PEAKS, SNOWY_SLOPES, GROVE
    public static final class_5321<class_1959> field_9424 = key("desert");
    public static final class_5321<class_1959> field_9463 = key("frozen_river");
    public static final class_5321<class_1959> field_9435 = key("frozen_ocean");
    public static final class_5321<class_1959> field_9418 = key("deep_frozen_ocean");
    public static final class_5321<class_1959> field_35117 = key("snowy_plains");
    public static final class_5321<class_1959> field_9454 = key("snowy_taiga");
    public static final class_5321<class_1959> field_9478 = key("snowy_beach");
    public static final class_5321<class_1959> field_9453 = key("ice_spikes");
    public static final class_5321<class_1959> field_35115 = key("frozen_peaks");
    public static final class_5321<class_1959> field_34472 = key("snowy_slopes");
    public static final class_5321<class_1959> field_34471 = key("grove");
    // SWAMP, MANGROVE_SWAMP, MUSHROOM_FIELDS, DEEP_DARK, SOUL_SAND_VALLEY, WARPED_FOREST, CRIMSON_FOREST,
    // BASALT_DELTAS, NETHER_WASTES
    public static final class_5321<class_1959> field_9471 = key("swamp");
    public static final class_5321<class_1959> field_38748 = key("mangrove_swamp");
    public static final class_5321<class_1959> field_9462 = key("mushroom_fields");
    public static final class_5321<class_1959> field_37543 = key("deep_dark");
    public static final class_5321<class_1959> field_22076 = key("soul_sand_valley");
    public static final class_5321<class_1959> field_22075 = key("warped_forest");
    public static final class_5321<class_1959> field_22077 = key("crimson_forest");
    public static final class_5321<class_1959> field_23859 = key("basalt_deltas");
    public static final class_5321<class_1959> field_9461 = key("nether_wastes");
    // DRIPSTONE_CAVES, LUSH_CAVES, PALE_GARDEN, PLAINS, SUNFLOWER_PLAINS, MEADOW, CHERRY_GROVE
    public static final class_5321<class_1959> field_28107 = key("dripstone_caves");
    public static final class_5321<class_1959> field_29218 = key("lush_caves");
    public static final class_5321<class_1959> field_55052 = key("pale_garden");
    public static final class_5321<class_1959> field_9451 = key("plains");
    public static final class_5321<class_1959> field_9455 = key("sunflower_plains");
    public static final class_5321<class_1959> field_34470 = key("meadow");
    public static final class_5321<class_1959> field_42720 = key("cherry_grove");
    // WARM_OCEAN, COLD_OCEAN, DEEP_COLD_OCEAN, LUKEWARM_OCEAN, DEEP_LUKEWARM_OCEAN
    public static final class_5321<class_1959> field_9408 = key("warm_ocean");
    public static final class_5321<class_1959> field_9467 = key("cold_ocean");
    public static final class_5321<class_1959> field_9470 = key("deep_cold_ocean");
    public static final class_5321<class_1959> field_9441 = key("lukewarm_ocean");
    public static final class_5321<class_1959> field_9439 = key("deep_lukewarm_ocean");

    public static class_5321<class_1959> key(String name) {
        return new class_5321<>(new class_2960("minecraft", name));
    }
}
