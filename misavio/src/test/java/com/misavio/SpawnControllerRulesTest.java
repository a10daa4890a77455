/*
 * Tests SpawnController on a level built in-process. player() adds one player to a new server's
 * overworld. topUp sets limits of 20 and calls forceSpawnToLimits fifty times, and heights()
 * collects the y of each entity of one type. The biome, surface block and difficulty vary per test
 * to check the biome, ground, light and phantom rules. Each test starts from a deleted config
 * file.
 */
package com.misavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.misavio.spawn.SpawnController;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * SpawnController's own rules, called directly on a stand-in level with one player. Each positive check runs
 * enough calls that random positions cannot leave it empty.
 */
class SpawnControllerRulesTest {
    @BeforeEach
    void freshConfig() throws Exception {
        Files.deleteIfExists(Path.of("config", "misavio.properties"));
        new MisaVio().onInitialize();
    }

    private static class_3222 player(class_5321<class_1959> biome, class_1267 difficulty) {
        MinecraftServer server = new MinecraftServer(biome, difficulty);
        class_3222 player = new class_3222(new GameProfile("alice"), server.overworld());
        // The player must be in the server's list; SpawnServerTest expects no forced spawns when
        // nobody has joined.
        server.method_3760().getPlayers().add(player);
        return player;
    }

    private static class_3218 topUp(class_5321<class_1959> biome, class_2248 surface, String... mobs) {
        class_3218 level = player(biome, class_1267.NORMAL).method_51469();
        // The block the level's surface is made of, which the ground test varies.
        level.surface = surface;
        for (String mob : mobs) MisaVio.getConfig().setMobLimit(mob, 20);
        // Fifty calls are far more than a limit of 20 needs, so random positions cannot leave an
        // allowed mob missing.
        for (int i = 0; i < 50; i++) SpawnController.forceSpawnToLimits(level);
        return level;
    }

    private static List<Double> heights(class_3218 level, String mob) {
        List<Double> heights = new ArrayList<>();
        for (class_1297 entity : level.method_27909()) {
            if (class_1299.method_5890(entity.method_5864()).method_12832().equals(mob)) heights.add(entity.getY());
        }
        return heights;
    }

    @Test
    void noPositiveLimitOrNoRegisteredTypeForcesNothing() {
        // 0 blocks the mob, -1 means no limit, and dragon has no entity type, so none of the three
        // gives a population to force.
        MisaVio.getConfig().setMobLimit("cow", 0);
        MisaVio.getConfig().setMobLimit("sheep", -1);
        MisaVio.getConfig().setMobLimit("dragon", 5);
        class_3218 level = topUp(class_1972.field_9451, class_2246.field_10219);
        assertFalse(level.method_27909().iterator().hasNext());
    }

    @Test
    void atMostFiftyAreSpawnedPerCall() {
        class_3218 level = player(class_1972.field_9451, class_1267.NORMAL).method_51469();
        // A limit far above 50 leaves every call more to spawn, so the per-call cap is what bounds
        // each step.
        MisaVio.getConfig().setMobLimit("cow", 1000);
        int before = 0;
        for (int i = 0; i < 20; i++) {
            SpawnController.forceSpawnToLimits(level);
            int now = heights(level, "cow").size();
            assertTrue(now - before <= 50, "spawned " + (now - before) + " in one call");
            before = now;
        }
        // Guards against the test passing because nothing spawned at all.
        assertTrue(before > 0);
    }

    @Test
    void biomeRules() {
        // In the biome held by mushrooms, cows are refused while mooshrooms are forced.
        class_3218 mushrooms = topUp(class_1972.field_9462, class_2246.field_10219, "cow", "mooshroom");
        assertTrue(heights(mushrooms, "cow").isEmpty());
        assertFalse(heights(mushrooms, "mooshroom").isEmpty());

        // In plains only zombie gets through; husk and cod are refused.
        class_3218 plains = topUp(class_1972.field_9451, class_2246.field_10219, "husk", "zombie", "cod");
        assertTrue(heights(plains, "husk").isEmpty());
        assertFalse(heights(plains, "zombie").isEmpty());
        assertTrue(heights(plains, "cod").isEmpty());

        // cod, refused in plains, spawns in the biome that class_1972.key("ocean") gives.
        assertFalse(heights(topUp(class_1972.key("ocean"), class_2246.field_10219, "cod"), "cod").isEmpty());
    }

    @Test
    void landMobsNeedValidGroundMonstersDarkAndCreaturesLight() {
        // On each of these three surfaces no rabbit spawns despite a limit of 20.
        for (class_2248 ground : List.of(class_2246.field_10503, class_2246.field_10033, class_2246.field_10295)) {
            assertTrue(heights(topUp(class_1972.field_9451, ground, "rabbit"), "rabbit").isEmpty());
        }
        class_3218 level = topUp(class_1972.field_9451, class_2246.field_10219, "rabbit", "creeper");
        // The surface is lit at y 64; the cave floor is dark at y 20.
        assertFalse(heights(level, "rabbit").isEmpty());
        // Every rabbit is on the surface and every creeper is on the cave floor, so neither mob
        // appears in the wrong light.
        assertTrue(heights(level, "rabbit").stream().allMatch(y -> y == 64));
        assertFalse(heights(level, "creeper").isEmpty());
        assertTrue(heights(level, "creeper").stream().allMatch(y -> y == 20));
    }

    @Test
    void phantomsNeedThreeDaysWithoutRestAndNotPeaceful() {
        class_3222 player = player(class_1972.field_9451, class_1267.NORMAL);
        class_3222 peaceful = player(class_1972.field_9451, class_1267.field_5801);
        for (class_3222 each : List.of(player, peaceful)) {
            // Adds 71999 to the stat, one short of three days of 24000 ticks (72000).
            each.method_14248().increment(class_3468.field_15419.method_14956(class_3468.field_15429), 71999);
        }
        // At 71999 there is no phantom yet.
        assertFalse(SpawnController.canSpawnPhantom(player));
        // Each tick is expected to add one, bringing both players to 72000.
        player.tick();
        peaceful.tick();
        assertTrue(SpawnController.canSpawnPhantom(player));
        // Peaceful difficulty still refuses phantoms past the threshold.
        assertFalse(SpawnController.canSpawnPhantom(peaceful));
    }
}
