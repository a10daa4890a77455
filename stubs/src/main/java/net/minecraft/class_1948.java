// Stand-in for Minecraft's NaturalSpawner (class_1948), not the game: a plain spawner, not vanilla's rules.
package net.minecraft;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class class_1948 {
    private static final Random RANDOM = new Random();

    // isValidPositionForMob: the stand-in's own answer is yes.
    public static boolean method_24932(class_3218 level, class_1308 mob, double distance) {
        return true;
    }

    // Once a tick: for each category whose count in the level is under its cap, one mob of a registered type of
    // that category on the surface near a player, added only when method_24932 says yes.
    public static void spawnNearPlayers(class_3218 level) {
        List<class_3222> players = level.method_18456();
        if (players.isEmpty()) return;

        Map<class_1311, Integer> counts = new EnumMap<>(class_1311.class);
        for (class_1297 entity : level.method_27909()) {
            counts.merge(entity.method_5864().method_5891(), 1, Integer::sum);
        }
        for (class_1311 category : class_1311.values()) {
            // The whole level's count is held against the bare cap, where vanilla scales the cap
            // by the number of spawnable chunks.
            if (counts.getOrDefault(category, 0) >= category.method_6134()) continue;
            List<class_1299<?>> types = class_1299.ofCategory(category);
            if (types.isEmpty()) continue;

            class_2338 center = players.get(RANDOM.nextInt(players.size())).method_24515();
            int x = center.method_10263() + RANDOM.nextInt(97) - 48;
            int z = center.method_10260() + RANDOM.nextInt(97) - 48;
            class_2338 pos = new class_2338(x, level.method_8624(class_2902.class_2903.field_13202, x, z), z);
            if (types.get(RANDOM.nextInt(types.size())).method_5883(level, class_3730.field_16459) instanceof class_1308 mob) {
                mob.method_5814(x + 0.5, pos.method_10264(), z + 0.5);
                if (method_24932(level, mob, center.method_10262(pos))) level.method_8649(mob);
            }
        }
    }
}
