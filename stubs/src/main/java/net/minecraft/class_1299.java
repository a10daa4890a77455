// Stand-in for Minecraft's EntityType (class_1299), not the game: the vanilla mobs the code names, with their
// categories and sizes; create gives a Mob of the type.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1299<T extends class_1297> {
    /**
     * Holds only the types registered in this file, in that order, whereas Minecraft's entity
     * registry also holds every other entity type, such as items and projectiles.
     */
    static final List<class_1299<?>> REGISTRY = new ArrayList<>();
    private static final class_1311 MONSTER = class_1311.field_6302;
    private static final class_1311 CREATURE = class_1311.field_6294;

    // STRAY, SKELETON, CHICKEN, PHANTOM
    public static final class_1299<class_1308> field_6098 = register("stray", MONSTER, 0.6F, 1.99F);
    public static final class_1299<class_1308> field_6137 = register("skeleton", MONSTER, 0.6F, 1.99F);
    public static final class_1299<class_1308> field_6132 = register("chicken", CREATURE, 0.4F, 0.7F);
    public static final class_1299<class_1308> field_6078 = register("phantom", MONSTER, 0.9F, 0.5F);

    static {
        for (String name : List.of("zombie", "husk", "drowned", "piglin", "piglin_brute", "zombified_piglin",
                "witch", "pillager", "vindicator", "evoker", "illusioner", "zombie_villager")) {
            register(name, MONSTER, 0.6F, 1.95F);
        }
        for (String name : List.of("wither_skeleton:0.7:2.4", "creeper:0.6:1.7", "spider:1.4:0.9",
                "cave_spider:0.7:0.5", "enderman:0.6:2.9", "endermite:0.4:0.3", "slime:0.52:0.52",
                "magma_cube:0.52:0.52", "ghast:4:4", "blaze:0.6:1.8", "hoglin:1.4:1.4", "zoglin:1.4:1.4",
                "vex:0.4:0.8", "ravager:1.95:2.2", "guardian:0.85:0.85", "elder_guardian:2:2", "shulker:1:1",
                "warden:0.9:2.9", "breeze:0.6:1.77", "silverfish:0.4:0.3", "bogged:0.6:1.99", "creaking:0.9:2.7",
                "parched:0.6:1.99", "camel_husk:1.7:2.375", "zombie_nautilus:0.875:0.95",
                "coral_zombie_nautilus:0.875:0.95")) {
            register(name, MONSTER);
        }
        for (String name : List.of("pig:0.9:0.9", "cow:0.9:1.4", "sheep:0.9:1.3", "horse:1.4:1.6",
                "donkey:1.4:1.5", "mule:1.4:1.6", "llama:0.9:1.87", "trader_llama:0.9:1.87", "rabbit:0.4:0.5",
                "fox:0.6:0.7", "wolf:0.6:0.85", "cat:0.6:0.7", "ocelot:0.6:0.7", "parrot:0.5:0.9", "panda:1.3:1.25",
                "polar_bear:1.4:1.4", "mooshroom:0.9:1.4", "goat:0.9:1.3", "frog:0.5:0.5", "camel:1.7:2.375",
                "armadillo:0.7:0.65", "sniffer:1.9:1.75", "allay:0.35:0.6", "bee:0.7:0.6", "turtle:1.2:0.4",
                "wandering_trader:0.6:1.95", "strider:0.9:1.7", "tadpole:0.4:0.3", "skeleton_horse:1.4:1.6",
                "zombie_horse:1.4:1.6")) {
            register(name, CREATURE);
        }
        for (String name : List.of("villager:0.6:1.95", "iron_golem:1.4:2.7", "snow_golem:0.7:1.9")) {
            register(name, class_1311.MISC);
        }
        for (String name : List.of("cod:0.5:0.3", "salmon:0.7:0.4", "pufferfish:0.7:0.7", "tropical_fish:0.5:0.4")) {
            register(name, class_1311.field_24460);
        }
        register("squid", class_1311.field_6300, 0.8F, 0.8F);
        register("dolphin", class_1311.field_6300, 0.9F, 0.6F);
        register("glow_squid", class_1311.field_30092, 0.8F, 0.8F);
        register("axolotl", class_1311.field_34447, 0.75F, 0.42F);
        register("bat", class_1311.AMBIENT, 0.5F, 0.9F);
    }

    private final class_2960 key;
    private final class_1311 category;
    private final float width;
    private final float height;

    private class_1299(String name, class_1311 category, float width, float height) {
        this.key = new class_2960("minecraft", name);
        this.category = category;
        this.width = width;
        this.height = height;
    }

    private static class_1299<class_1308> register(String name, class_1311 category, float width, float height) {
        class_1299<class_1308> type = new class_1299<>(name, category, width, height);
        REGISTRY.add(type);
        return type;
    }

    // name:width:height
    private static void register(String row, class_1311 category) {
        String[] parts = row.split(":");
        register(parts[0], category, Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));
    }

    public static List<class_1299<?>> ofCategory(class_1311 category) {
        return REGISTRY.stream().filter(type -> type.category == category).toList();
    }

    // getKey
    public static class_2960 method_5890(class_1299<?> type) {
        return type.key;
    }

    // getCategory
    public class_1311 method_5891() {
        return category;
    }

    // getHeight
    public float method_17686() {
        return height;
    }

    // getSpawnAABB
    public class_238 method_58629(double x, double y, double z) {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    // create
    @SuppressWarnings("unchecked")
    public T method_5883(class_1937 level, class_3730 reason) {
        // Every type yields a plain class_1308 here, never null, whereas Minecraft builds the
        // type's own entity class and can return null.
        return (T) new class_1308(this);
    }
}
