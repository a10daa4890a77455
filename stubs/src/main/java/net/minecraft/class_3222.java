// Stand-in for Minecraft's ServerPlayer (class_3222), not the game: a player standing on the surface at 0, 0.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_3222 {
    private final GameProfile profile;
    private final class_3218 level;
    private final class_2338 position;
    private final class_3442 stats = new class_3442();

    public class_3222(GameProfile profile, class_3218 level) {
        this.profile = profile;
        this.level = level;
        this.position = new class_2338(0, level.method_8624(class_2902.class_2903.field_13202, 0, 0), 0);
    }

    // getGameProfile
    public GameProfile method_7334() {
        return profile;
    }

    // blockPosition
    public class_2338 method_24515() {
        return position;
    }

    // level
    public class_3218 method_51469() {
        return level;
    }

    // getStats
    public class_3442 method_14248() {
        return stats;
    }

    // A player's tick: as in vanilla, the time since rest grows by one.
    public void tick() {
        stats.increment(class_3468.field_15419.method_14956(class_3468.field_15429), 1);
    }
}
