package com.misavio.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Per-mob limits and per-category mob caps, both keyed by lowercase name. Kept in a properties file as
 * mob.NAME and mobcap.CATEGORY, and written on each change so the settings outlive a restart.
 */
public class MisaVioConfig {
    // Vanilla's caps. A category that was never set gives this value, since SpawnController hands it to the
    // game in place of the original.
    private static final Map<String, Integer> DEFAULT_MOB_CAPS = Map.of(
            "monster", 70, "creature", 10, "ambient", 15, "axolotls", 5,
            "underground_water_creature", 5, "water_creature", 5, "water_ambient", 20, "misc", -1);

    private final Path file;
    /**
     * Sorted by name, which fixes the order of /modify list and of the top-up pass in
     * SpawnController.
     */
    private final Map<String, Integer> mobLimits = new TreeMap<>();
    private final Map<String, Integer> mobCaps = new LinkedHashMap<>();

    private MisaVioConfig(Path file) {
        this.file = file;
    }

    /**
     * A missing file gives the defaults. An unreadable one is reported and gives the defaults too, so a
     * half-read file never mixes with them.
     */
    public static MisaVioConfig load(Path file) {
        MisaVioConfig config = new MisaVioConfig(file);
        if (!Files.exists(file)) return config;

        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            properties.load(reader);
            for (String key : properties.stringPropertyNames()) {
                // A non-integer value throws NumberFormatException, which is an
                // IllegalArgumentException, so one bad entry discards the whole file.
                int value = Integer.parseInt(properties.getProperty(key).trim());
                // "mobcap.x" does not start with "mob." because the fourth character differs, so
                // each key lands in at most one map. Keys are stored as written, while lookups use
                // lowercased names.
                if (key.startsWith("mob.")) config.mobLimits.put(key.substring(4), value);
                if (key.startsWith("mobcap.")) config.mobCaps.put(key.substring(7), value);
            }
        } catch (IOException | IllegalArgumentException e) {
            System.err.println("[MisaVio] Could not read " + file + ", using the defaults: " + e.getMessage());
            return new MisaVioConfig(file);
        }
        return config;
    }

    public Map<String, Integer> getAllMobLimits() {
        // Returns the live map, not a copy, so later setter calls show up for any caller still
        // holding it.
        return mobLimits;
    }

    public boolean hasMobLimit(String mobName) {
        return mobLimits.containsKey(mobName);
    }

    public int getMobLimit(String mobName) {
        // Unboxes the result, so call this only after hasMobLimit returned true. A missing name
        // throws NullPointerException.
        return mobLimits.get(mobName);
    }

    public int getMobCap(String category) {
        // The configured value wins. For example, monster with nothing set gives 70.
        return mobCaps.getOrDefault(category, DEFAULT_MOB_CAPS.get(category));
    }

    public void setMobLimit(String mobName, int limit) {
        mobLimits.put(mobName, limit);
        save();
    }

    public void setMobCap(String category, int value) {
        mobCaps.put(category, value);
        save();
    }

    /** Back to vanilla's caps with no mob limits. */
    public void reset() {
        mobLimits.clear();
        mobCaps.clear();
        save();
    }

    private void save() {
        Properties properties = new Properties();
        mobLimits.forEach((name, limit) -> properties.setProperty("mob." + name, String.valueOf(limit)));
        mobCaps.forEach((category, value) -> properties.setProperty("mobcap." + category, String.valueOf(value)));
        try {
            // toAbsolutePath comes first because a bare file name has no parent, and getParent
            // would return null.
            Files.createDirectories(file.toAbsolutePath().getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                // The whole file is rewritten from both maps on each save.
                properties.store(writer, "MisaVio mob limits and mob caps");
            }
        } catch (IOException e) {
            // The change stays in memory and is used until restart, when the old file is read
            // again.
            System.err.println("[MisaVio] Could not save " + file + ": " + e.getMessage());
        }
    }
}
