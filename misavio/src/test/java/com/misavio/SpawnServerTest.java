/*
 * Checks SpawnController's effects through a server process. Each entities() call runs the console
 * lines in a fresh folder under the test's temp dir and turns every "entities" report into counts
 * by name. Several tests set the monster cap to 0 so that the counts come only from forced spawns.
 */
package com.misavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SpawnController, through the mixins the stand-in server weaves in, typed at its console. */
class SpawnServerTest {
    @TempDir
    Path run;

    private List<Map<String, Integer>> entities(List<String> options, String... lines) throws Exception {
        // A new subfolder for each call, so every server starts with no config.
        return StandInServer.entities(StandInServer.run(Files.createTempDirectory(run, "server"), options, lines));
    }

    @Test
    void limitsAreToppedUpWhereTheBiomeAllows() throws Exception {
        // 100 ticks are enough to top the cows up to exactly 30.
        assertEquals(30, entities(List.of(), "join alice", "modify mob cow 30", "tick 100", "entities").get(0).get("cow"));

        Map<String, Integer> desert = entities(List.of("--biome", "desert"), "join alice", "modify mobcap monster 0",
                "modify mob husk 10", "modify mob zombie 10", "tick 100", "entities").get(0);
        assertEquals(10, desert.get("husk"));
        // zombie is refused in the desert even though it has a limit of 10.
        assertNull(desert.get("zombie"));
    }

    @Test
    void phantomsComeAfterThreeDaysWithoutRestButNotOnPeaceful() throws Exception {
        // 80000 ticks passes the 72000 without rest that the phantom rule needs.
        String[] lines = {"join alice", "modify mobcap monster 0", "modify mob phantom 3", "tick 80000", "entities"};
        assertTrue(entities(List.of(), lines).get(0).getOrDefault("phantom", 0) > 0);
        assertNull(entities(List.of("--difficulty", "peaceful"), lines).get(0).get("phantom"));
    }

    @Test
    void limitsStopNaturalSpawns() throws Exception {
        Map<String, Integer> counts = entities(List.of(), "join alice", "modify mobcap monster 1000",
                "modify mob zombie 0", "modify mob skeleton 3", "tick 400", "entities").get(0);
        // The monster cap of 1000 lets natural spawning run; a zombie limit of 0 keeps zombies out
        // and skeletons stay at 3, while over 300 entities show that spawning did happen.
        assertNull(counts.get("zombie"));
        assertEquals(3, counts.get("skeleton"));
        assertTrue(counts.get("total") > 300, counts.toString());
    }

    @Test
    void configuredCapsReplaceTheGamesCaps() throws Exception {
        List<Map<String, Integer>> counts = entities(List.of(), "join alice", "modify mobcap monster 5",
                "modify mobcap creature 0", "modify mobcap ambient 0", "modify mobcap axolotls 0",
                "modify mobcap underground_water_creature 0", "modify mobcap water_creature 0",
                "modify mobcap water_ambient 0", "tick 400", "entities", "modify reset", "tick 100", "entities");
        // Only the monster cap stays above 0, so the total is 5.
        assertEquals(5, counts.get(0).get("total"));
        // Vanilla's caps back: 70 + 10 + 15 + 5 + 5 + 5 + 20.
        assertEquals(130, counts.get(1).get("total"));
    }

    @Test
    void noPlayerNoForcedSpawns() throws Exception {
        // With no join there is no player, so even the cows are not forced and the map holds only
        // the total.
        assertEquals(Map.of("total", 0), entities(List.of(), "modify mob cow 30", "tick 100", "entities").get(0));
    }
}
