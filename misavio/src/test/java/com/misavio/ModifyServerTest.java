/*
 * Tests /modify end to end. Each console() call starts a server process in the test's temp folder,
 * types the given lines and returns what it printed. The config is read relative to that folder,
 * so settings carry over between calls within one test but not between tests.
 */
package com.misavio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /modify, typed at the stand-in server's console with the mod loaded from mods/. */
class ModifyServerTest {
    @TempDir
    Path run;

    private String console(String... lines) throws Exception {
        // Passes no server options; each call starts and stops its own server in the same folder.
        return StandInServer.run(run, List.of(), lines);
    }

    @Test
    void mobLimitsAreStoredAndListedAndBadOnesRefused() throws Exception {
        String output = console("modify mob zombie 20", "modify mob cow 5", "modify mob dragon 5",
                "modify mob zombie 1001", "modify list");
        assertTrue(output.contains("Set the zombie limit to 20"), output);
        assertTrue(output.contains("Unknown mob: dragon"), output);
        assertTrue(output.contains("Integer must not be more than 1000, found 1001"), output);
        // cow comes before zombie because limits list in name order.
        assertTrue(output.contains("Mob limits:\n  cow: 5\n  zombie: 20\nMob caps:"), output);
    }

    @Test
    void mobCapIsStoredAndListedAndBadCategoryRefused() throws Exception {
        String output = console("modify mobcap monster 30", "modify mobcap bogus 3", "modify list");
        assertTrue(output.contains("Unknown mob category: bogus"), output);
        // monster shows 30, the value just set, while creature keeps its default of 10.
        assertTrue(output.contains("Mob caps:\n  monster: 30\n  creature: 10"), output);
        assertFalse(output.contains("  bogus"), output);
    }

    @Test
    void freshServerListsNoLimitsAndVanillaCaps() throws Exception {
        // Categories follow the class_1311 order, each with its default cap.
        assertTrue(console("modify list").contains("Mob limits: none\nMob caps:\n  monster: 70\n  creature: 10\n"
                + "  ambient: 15\n  axolotls: 5\n  underground_water_creature: 5\n  water_creature: 5\n"
                + "  water_ambient: 20\n  misc: -1"));
    }

    @Test
    void resetDropsLimitsAndRestoresCaps() throws Exception {
        String output = console("modify mob zombie 20", "modify mobcap monster 30", "modify reset", "modify list");
        assertTrue(output.contains("Mob limits: none\nMob caps:\n  monster: 70"), output);
    }

    @Test
    void onlyOperatorsMayModify() throws Exception {
        // Before "op", alice gets "Unknown command"; after it the same kind of command works and
        // her reply is checked in both forms.
        String output = console("join alice", "as alice modify list", "op alice", "as alice modify mob cow 3");
        assertTrue(output.contains("(to alice) Unknown command"), output);
        assertTrue(output.contains("(to alice) Set the cow limit to 3"), output);
        assertTrue(output.contains("[alice: Set the cow limit to 3]"), output);
    }

    @Test
    void tabSuggestsMobsAndCategories() throws Exception {
        // The trailing space leaves an empty last word, so every name is offered.
        String output = console("suggest modify mob ", "suggest modify mobcap ");
        assertTrue(output.contains("zombie, husk, drowned, stray"), output);
        // The last two entries of ALL_MOBS end the line, so the whole list is offered in order.
        assertTrue(output.contains("skeleton_horse, zombie_horse\n"), output);
        assertTrue(output.contains("monster, creature, ambient, axolotls, underground_water_creature, "
                + "water_creature, water_ambient, misc\n"), output);
    }

    @Test
    void settingsOutliveARestart() throws Exception {
        // The second server reads the file the first one saved in the same folder.
        console("modify mob zombie 20");
        assertTrue(console("modify list").contains("Mob limits:\n  zombie: 20"));
    }
}
