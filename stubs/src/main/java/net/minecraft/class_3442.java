// Stand-in for Minecraft's ServerStatsCounter (class_3442), not the game: values kept in memory.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3442 {
    private final Map<class_3445<?>, Integer> values = new HashMap<>();

    // getValue
    public int method_15025(class_3445<?> stat) {
        return values.getOrDefault(stat, 0);
    }

    public void increment(class_3445<?> stat, int amount) {
        // The sum wraps past Integer.MAX_VALUE, where vanilla's caps it there.
        values.merge(stat, amount, Integer::sum);
    }
}
