package com.misavio;

import com.misavio.config.MisaVioConfig;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;

/**
 * The mod's entrypoint. Loads the config from the server's config/ folder and hands it to SpawnController
 * and ModifyCommand.
 */
public class MisaVio implements ModInitializer {
    /**
     * Null until onInitialize runs, so every getConfig caller depends on the mod having
     * initialized first.
     */
    private static MisaVioConfig config;

    @Override
    public void onInitialize() {
        // A relative path, so the file is resolved against the server's working directory.
        config = MisaVioConfig.load(Path.of("config", "misavio.properties"));
    }

    public static MisaVioConfig getConfig() {
        return config;
    }
}
