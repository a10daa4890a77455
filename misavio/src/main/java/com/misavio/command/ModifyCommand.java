/*
 * Validates and applies /modify requests against the mod's config. setMobLimit and setMobCap
 * lowercase the name and check it against a fixed list. Only then do they write through
 * MisaVio.getConfig(), which saves the file on each change, so a rejected name leaves both the
 * config and the file untouched. getConfigList reads the same config back as text, and reset
 * clears it. Every method needs MisaVio.onInitialize to have run first, since getConfig returns
 * null until then.
 */
package com.misavio.command;

import com.misavio.MisaVio;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1311;

/**
 * What /modify does once Brigadier has parsed it. Names outside the known sets are rejected here, since
 * the suggestions are hints only.
 */
public class ModifyCommand {
    // The mobs that SpawnController's biome rules list.
    public static final List<String> ALL_MOBS = List.of(
            "zombie", "husk", "drowned", "stray", "skeleton", "wither_skeleton", "creeper", "spider",
            "cave_spider", "enderman", "endermite", "slime", "magma_cube", "ghast", "blaze", "piglin",
            "piglin_brute", "zombified_piglin", "hoglin", "zoglin", "strider", "phantom", "witch", "pillager",
            "vindicator", "evoker", "vex", "ravager", "illusioner", "guardian", "elder_guardian", "shulker",
            "warden", "breeze", "silverfish", "bogged", "creaking", "zombie_villager", "pig", "cow", "sheep",
            "chicken", "horse", "donkey", "mule", "llama", "trader_llama", "rabbit", "fox", "wolf", "cat",
            "ocelot", "parrot", "panda", "polar_bear", "mooshroom", "goat", "frog", "camel", "armadillo",
            "sniffer", "allay", "bee", "turtle", "villager", "wandering_trader", "iron_golem", "snow_golem",
            "cod", "salmon", "pufferfish", "tropical_fish", "squid", "glow_squid", "dolphin", "axolotl",
            "tadpole", "bat", "skeleton_horse", "zombie_horse");

    /**
     * Holds the name each class_1311 constant gives, in declaration order. setMobCap accepts only
     * these, and getConfigList prints the caps in this order.
     */
    public static final List<String> MOB_CATEGORIES =
            Arrays.stream(class_1311.values()).map(class_1311::method_6133).toList();

    /**
     * Outcome of a /modify action: success tells whether anything was stored, and on failure
     * message carries the rejected, lowercased name.
     */
    public static class CommandResult {
        public final boolean success;
        public final String message;

        public CommandResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    /** -1 means no limit, 0 blocks the mob, and a positive value is the population to keep. */
    public static CommandResult setMobLimit(String type, int limit) {
        // Lowercased before the check, so "Cow" is accepted and stored as "cow", which keeps the
        // config's keys lowercase.
        type = type.toLowerCase();
        if (!ALL_MOBS.contains(type)) {
            return new CommandResult(false, "Unknown mob: " + type);
        }
        // There is no range check here; the value goes to the config as given and is written to
        // the file at once.
        MisaVio.getConfig().setMobLimit(type, limit);
        return new CommandResult(true, "Set the " + type + " limit to " + limit);
    }

    public static CommandResult setMobCap(String category, int value) {
        // As with mobs, the category name is lowercased so "MONSTER" matches "monster".
        category = category.toLowerCase();
        if (!MOB_CATEGORIES.contains(category)) {
            return new CommandResult(false, "Unknown mob category: " + category);
        }
        MisaVio.getConfig().setMobCap(category, value);
        return new CommandResult(true, "Set the " + category + " mob cap to " + value);
    }

    public static String getConfigList() {
        StringBuilder list = new StringBuilder("Mob limits:");
        Map<String, Integer> limits = MisaVio.getConfig().getAllMobLimits();
        // An empty map still gets " none" after the header, and forEach then adds nothing; with
        // entries the names come out sorted, since the config keeps limits in a TreeMap.
        if (limits.isEmpty()) list.append(" none");
        limits.forEach((name, limit) -> list.append("\n  ").append(name).append(": ").append(limit));
        list.append("\nMob caps:");
        // Each cap goes through getMobCap, so a category never set shows its default, e.g.
        // "creature: 10" or "misc: -1".
        for (String category : MOB_CATEGORIES) {
            list.append("\n  ").append(category).append(": ").append(MisaVio.getConfig().getMobCap(category));
        }
        return list.toString();
    }

    public static CommandResult reset() {
        // Clears both maps and saves an empty file, so every cap falls back to the defaults
        // afterwards.
        MisaVio.getConfig().reset();
        return new CommandResult(true, "Reset all mob limits and mob caps to the defaults");
    }
}
