/*
 * Runs ModifyCommand and SpawnController directly in the test JVM, without a server process.
 * Before each test the properties file is deleted and onInitialize reruns, so every test starts
 * from defaults. The path is the same relative one MisaVio loads, so the tests use the real file
 * under the working folder and rely on that reset.
 */
package com.misavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.misavio.command.ModifyCommand;
import com.misavio.spawn.SpawnController;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1267;
import net.minecraft.class_1972;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules /modify rests on, as MisaVioConfig and SpawnController report them. */
class ModifyRulesTest {
    /**
     * This must match the path onInitialize loads, or the reload checks would read a different
     * file from the one save wrote.
     */
    private static final Path FILE = Path.of("config", "misavio.properties");

    @BeforeEach
    void freshConfig() throws Exception {
        Files.deleteIfExists(FILE);
        new MisaVio().onInitialize();
    }

    @Test
    void unknownNamesAreRejectedAndNothingIsStored() throws Exception {
        ModifyCommand.CommandResult mob = ModifyCommand.setMobLimit("dragon", 5);
        ModifyCommand.CommandResult cap = ModifyCommand.setMobCap("bogus", 3);
        assertFalse(mob.success);
        assertTrue(mob.message.contains("dragon"));
        assertFalse(cap.success);
        assertTrue(cap.message.contains("bogus"));
        // With no file present, save never ran, which shows the names were rejected before any
        // config write.
        assertFalse(Files.exists(FILE));
        assertTrue(MisaVio.getConfig().getAllMobLimits().isEmpty());
    }

    @Test
    void limitMeansNoLimitBlockedOrPopulationToKeep() {
        class_3218 level = new MinecraftServer(class_1972.field_9451, class_1267.NORMAL).overworld();
        ModifyCommand.setMobLimit("zombie", -1);
        ModifyCommand.setMobLimit("skeleton", 0);
        ModifyCommand.setMobLimit("cow", 2);
        assertTrue(SpawnController.shouldAllowSpawn(level, "zombie"));
        assertFalse(SpawnController.shouldAllowSpawn(level, "skeleton"));
        // Expects the check to ignore case: "Cow" is allowed under a limit of 2 while no cows
        // exist yet.
        assertTrue(SpawnController.shouldAllowSpawn(level, "Cow"));
        // Two cows reach the limit of 2, so the next one is refused.
        for (int i = 0; i < 2; i++) {
            level.method_8649(SpawnController.getEntityType("cow").method_5883(level, class_3730.field_16459));
        }
        assertFalse(SpawnController.shouldAllowSpawn(level, "cow"));
    }

    @Test
    void capNeverSetIsVanillaElseTheConfiguredOne() {
        // "CREATURE", uppercase and never set, gives the default 10, not the 99 passed in.
        assertEquals(10, SpawnController.getModifiedMobCap("CREATURE", 99));
        assertEquals(-1, SpawnController.getModifiedMobCap("misc", 99));
        ModifyCommand.setMobCap("creature", 3);
        assertEquals(3, SpawnController.getModifiedMobCap("creature", 10));
    }

    @Test
    void resetIsSavedAndSettingsReload() {
        ModifyCommand.setMobLimit("zombie", 20);
        ModifyCommand.setMobCap("monster", 30);
        // Rerunning onInitialize reloads from the file, so these values prove that save wrote it.
        new MisaVio().onInitialize();
        assertEquals(20, MisaVio.getConfig().getMobLimit("zombie"));
        assertEquals(30, MisaVio.getConfig().getMobCap("monster"));

        assertTrue(ModifyCommand.reset().success);
        new MisaVio().onInitialize();
        assertTrue(MisaVio.getConfig().getAllMobLimits().isEmpty());
        // 70 is monster's default, so reset left no stored cap in the file.
        assertEquals(70, MisaVio.getConfig().getMobCap("monster"));
    }

    @Test
    void unreadableFileGivesTheDefaults() throws Exception {
        // One unparsable number makes load fail partway through; the valid mobcap line must not
        // survive either.
        Files.writeString(FILE, "mobcap.monster=30\nmob.zombie=lots\n");
        new MisaVio().onInitialize();
        assertTrue(MisaVio.getConfig().getAllMobLimits().isEmpty());
        assertEquals(70, MisaVio.getConfig().getMobCap("monster"));
    }
}
