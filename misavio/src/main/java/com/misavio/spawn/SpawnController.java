/*
 * Tops up configured per-type mob populations in a server level by placing new mobs near its
 * players, and answers spawn-permission and mob-cap queries from the same configuration.
 * forceSpawnToLimits reads the limit map and counts each named type across all of the level's
 * entities. It hands any shortfall either to the phantom path, which places groups above players
 * according to a per-player statistic, or to tryNaturalSpawn, which samples random positions and
 * filters them through canSpawn and its biome table. Accepted positions go to spawnMobAt, which
 * sets the mob up, adds it to the level and may then link it with a second mob. Every random
 * choice draws from one shared static Random, and mob types are resolved by registry path through
 * getEntityType.
 */
package com.misavio.spawn;

import com.misavio.MisaVio;
import com.misavio.config.MisaVioConfig;

import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_1266;
import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_3486;
import net.minecraft.class_3730;
import net.minecraft.class_6880;
import net.minecraft.class_6908;
import net.minecraft.class_7923;

/**
 * All members are static and the class keeps no per-level state, so each call recounts entities
 * instead of tracking what it placed.
 */
public class SpawnController {
    /**
     * Unseeded, so positions and chance rolls differ from run to run.
     */
    private static final Random RANDOM = new Random();
    /**
     * Half-width in chunks of the square sampled around a player: offsets run from -8 to 8, giving
     * a 17 by 17 chunk area.
     */
    private static final int SPAWN_CHUNK_RADIUS = 8;
    private static final int PACK_SIZE = 4;

    /**
     * Runs one top-up pass. It does nothing without configured limits or without players, since
     * every candidate position is drawn around a player. Types are handled in the map's iteration
     * order and each is recounted from scratch, so mobs placed for one entry count only toward
     * their own type.
     */
    public static void forceSpawnToLimits(class_3218 level) {
        MisaVioConfig config = MisaVio.getConfig();
        Map<String, Integer> limits = config.getAllMobLimits();

        if (limits.isEmpty()) return;

        // Read once per pass and shared by every type's sampling and by the phantom path.
        List<class_3222> players = level.method_18456();
        if (players.isEmpty()) return;

        for (Map.Entry<String, Integer> entry : limits.entrySet()) {
            String mobName = entry.getKey();
            int limit = entry.getValue();

            // A limit of zero or below is never forced upward; shouldAllowSpawn treats zero as a
            // ban and negative values as no limit.
            if (limit <= 0) continue;

            // Names that match no registered type are skipped without any message.
            class_1299<?> entityType = getEntityType(mobName);
            if (entityType == null) continue;

            int currentCount = countMobsOfType(level, entityType);
            // Worked example: a limit of 80 with 20 present gives needed 60.
            int needed = limit - currentCount;

            if (needed <= 0) continue;

            // Phantoms bypass the position sampler and go to the rest-based path with the full
            // shortfall, without the cap below.
            if (mobName.equals("phantom")) {
                trySpawnPhantoms(level, players, needed);
                continue;
            }

            // Caps the work per pass: the example's 60 becomes 50 now, and the remaining 10 show
            // up as short again on a later pass. Because tryNaturalSpawn makes 20 attempts per
            // mob, one type costs at most 1000 attempts per pass.
            int toSpawnThisTick = Math.min(needed, 50);

            tryNaturalSpawn(level, entityType, players, toSpawnThisTick);
        }
    }

    /**
     * Makes up to needed times 20 random attempts and stops early once needed mobs have been
     * added. Attempts that fail any check are simply used up, so fewer than needed may appear.
     */
    private static void tryNaturalSpawn(class_3218 level, class_1299<?> entityType,
                                         List<class_3222> players, int needed) {
        int spawned = 0;
        int attempts = needed * 20;

        for (int i = 0; i < attempts && spawned < needed; i++) {
            // Each attempt picks a player independently, so spawns spread across players instead
            // of filling around the first one.
            class_3222 player = players.get(RANDOM.nextInt(players.size()));
            class_2338 playerPos = player.method_24515();

            // Random chunk within SPAWN_CHUNK_RADIUS chunks of the chosen player
            int chunkX = (playerPos.method_10263() >> 4) + RANDOM.nextInt(SPAWN_CHUNK_RADIUS * 2 + 1) - SPAWN_CHUNK_RADIUS;
            // The shift by 4 rounds toward negative infinity, so block -1 lies in chunk -1, not 0;
            // the offset nextInt(17) - 8 spans -8 to 8.
            int chunkZ = (playerPos.method_10260() >> 4) + RANDOM.nextInt(SPAWN_CHUNK_RADIUS * 2 + 1) - SPAWN_CHUNK_RADIUS;

            // Chunks failing method_8393 are skipped before any block or biome lookup at that
            // position.
            if (!level.method_8393(chunkX, chunkZ)) continue;

            // Picks a column inside the chosen chunk: chunk -1 covers x from -16 to -1.
            int x = (chunkX << 4) + RANDOM.nextInt(16);
            int z = (chunkZ << 4) + RANDOM.nextInt(16);
            int surfaceY = level.method_8624(class_2902.class_2903.field_13202, x, z);
            int minY = level.method_31607();
            // y is uniform from minY up to surfaceY inclusive, so spaces below the surface are
            // sampled as well as the surface itself. Math.max keeps nextInt's bound positive if
            // surfaceY is below minY, in which case y is minY.
            int y = minY + RANDOM.nextInt(Math.max(1, surfaceY - minY + 1));

            class_2338 pos = new class_2338(x, y, z);

            // Keep spawns between 24 and 128 blocks from the player
            double distSq = playerPos.method_10262(pos);
            // distSq is compared against the squared bounds 576 and 16384, so exactly 24 or 128
            // still passes. The vertical gap counts too, and an 8-chunk offset can put a column
            // more than 128 blocks away horizontally, so many samples fail here.
            if (distSq < 24 * 24 || distSq > 128 * 128) continue;

            // spawned rises only when the mob was actually added, so a refused addition costs an
            // attempt without counting.
            if (canSpawn(level, entityType, pos)) {
                if (spawnMobAt(level, entityType, pos)) {
                    spawned++;
                }
            }
        }
    }

    /**
     * Checks run from the name rule to the collision test: the per-name biome rule, then the block
     * needs of the type's category, then light, then the bounding box at the block centre.
     */
    private static boolean canSpawn(class_3218 level, class_1299<?> entityType, class_2338 pos) {
        class_2680 blockBelow = level.method_8320(pos.method_10074());
        class_2680 blockAt = level.method_8320(pos);
        class_2680 blockAbove = level.method_8320(pos.method_10084());

        class_6880<class_1959> biomeHolder = level.method_23753(pos);
        String mobName = class_1299.method_5890(entityType).method_12832();
        class_1311 category = entityType.method_5891();

        // The biome table goes first because it rejects by name regardless of category; a name it
        // rules out never reaches the block lookups below.
        if (!canSpawnInBiome(mobName, biomeHolder, level, pos, blockBelow, blockAt)) {
            return false;
        }

        // Four categories count as aquatic and are placed inside water; every other category must
        // stand on a block.
        boolean isAquatic = category == class_1311.field_6300 ||
                category == class_1311.field_24460 ||
                category == class_1311.field_30092 ||
                category == class_1311.field_34447;

        boolean isPassive = category == class_1311.field_6294;
        boolean isHostile = category == class_1311.field_6302;

        if (isAquatic) {
            // Aquatic types need water fluid in the spawn block itself; the blocks below and above
            // are not checked for them.
            if (!blockAt.method_26227().method_15767(class_3486.field_15517)) {
                return false;
            }
        } else {
            // Land types need blockBelow to pass both method_51367 and the exclusion list in
            // isValidSpawnBlock.
            if (!blockBelow.method_51367()) {
                return false;
            }
            if (!isValidSpawnBlock(blockBelow)) {
                return false;
            }
            // The spawn block may be empty or water-filled, so land mobs can appear in water
            // unless their biome rule forbids inWater.
            if (!blockAt.method_26215() && !blockAt.method_26227().method_15767(class_3486.field_15517)) {
                return false;
            }
            // Only types taller than 1.0 need the block above to pass method_26215 as well.
            if (entityType.method_17686() > 1.0F && !blockAbove.method_26215()) {
                return false;
            }
        }

        // Hostile types are rejected above light 7 and passive ones below 9, so a reading of
        // exactly 8 rejects both; other categories ignore light.
        if (isHostile) {
            int light = level.method_22339(pos);
            if (light > 7) return false;
        }

        if (isPassive) {
            int light = level.method_22339(pos);
            if (light < 9) return false;
        }

        // The box is built at the block centre, matching where spawnMobAt places the mob, so the
        // collision test covers the space the mob will occupy.
        class_238 box = entityType.method_58629(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);

        if (!level.method_18026(box)) {
            return false;
        }

        return true;
    }

    /**
     * Returns false when blockBelow matches any block in the two listed groups and true for every
     * other block; only non-aquatic types reach this.
     */
    private static boolean isValidSpawnBlock(class_2680 blockState) {
        if (blockState.method_27852(class_2246.field_10503) ||
            blockState.method_27852(class_2246.field_9988) ||
            blockState.method_27852(class_2246.field_10539) ||
            blockState.method_27852(class_2246.field_10335) ||
            blockState.method_27852(class_2246.field_10098) ||
            blockState.method_27852(class_2246.field_10035) ||
            blockState.method_27852(class_2246.field_28673) ||
            blockState.method_27852(class_2246.field_28674) ||
            blockState.method_27852(class_2246.field_37551) ||
            blockState.method_27852(class_2246.field_42731) ||
            blockState.method_27852(class_2246.field_54714)) {
            return false;
        }

        if (blockState.method_27852(class_2246.field_10033) ||
            blockState.method_27852(class_2246.field_10285) ||
            blockState.method_27852(class_2246.field_10295) ||
            blockState.method_27852(class_2246.field_10225) ||
            blockState.method_27852(class_2246.field_10384) ||
            blockState.method_27852(class_2246.field_10499)) {
            return false;
        }

        return true;
    }

    /**
     * Maps a registry path to a yes-or-no rule built from biome membership, the block below, water
     * at the position and height. Every flag is computed up front, whether or not the mob's case
     * uses it.
     */
    private static boolean canSpawnInBiome(String mobName, class_6880<class_1959> biome,
                                            class_3218 level, class_2338 pos,
                                            class_2680 blockBelow, class_2680 blockAt) {
        // Some groups are tested by exact biome key and others by biome tag, so a biome can count
        // as isOcean through its tag without being one of the keys named elsewhere.
        boolean isDesert = biome.method_40225(class_1972.field_9424);
        boolean isCold = biome.method_40225(class_1972.field_9463) ||
                        biome.method_40225(class_1972.field_9435) ||
                        biome.method_40225(class_1972.field_9418) ||
                        biome.method_40225(class_1972.field_35117) ||
                        biome.method_40225(class_1972.field_9454) ||
                        biome.method_40225(class_1972.field_9478) ||
                        biome.method_40225(class_1972.field_9453) ||
                        biome.method_40225(class_1972.field_35115) ||
                        biome.method_40225(class_1972.field_34472) ||
                        biome.method_40225(class_1972.field_34471);
        boolean isOcean = biome.method_40220(class_6908.field_36509);
        boolean isRiver = biome.method_40220(class_6908.field_36511);
        boolean isBeach = biome.method_40220(class_6908.field_36510);
        boolean isSwamp = biome.method_40225(class_1972.field_9471) ||
                         biome.method_40225(class_1972.field_38748);
        boolean isMushroomFields = biome.method_40225(class_1972.field_9462);
        boolean isNether = biome.method_40220(class_6908.field_36518);
        boolean isEnd = biome.method_40220(class_6908.field_37394);
        boolean isSoulSandValley = biome.method_40225(class_1972.field_22076);
        boolean isCrimsonForest = biome.method_40225(class_1972.field_22077);
        boolean isBasaltDeltas = biome.method_40225(class_1972.field_23859);
        boolean isNetherWastes = biome.method_40225(class_1972.field_9461);
        boolean isDripstone = biome.method_40225(class_1972.field_28107);
        boolean isLushCaves = biome.method_40225(class_1972.field_29218);
        boolean isPaleGarden = biome.method_40225(class_1972.field_55052);
        boolean isJungle = biome.method_40220(class_6908.field_36516);
        boolean isForest = biome.method_40220(class_6908.field_36517);
        boolean isTaiga = biome.method_40220(class_6908.field_36515);
        boolean isSavanna = biome.method_40220(class_6908.field_37392);
        boolean isBadlands = biome.method_40220(class_6908.field_36513);
        boolean isPlains = biome.method_40225(class_1972.field_9451) ||
                          biome.method_40225(class_1972.field_9455) ||
                          biome.method_40225(class_1972.field_34470);
        boolean isMountain = biome.method_40220(class_6908.field_36512);
        boolean isCherryGrove = biome.method_40225(class_1972.field_42720);

        // Looks at the fluid in the spawn block, the same test canSpawn uses for aquatic
        // placement.
        boolean inWater = blockAt.method_26227().method_15767(class_3486.field_15517);
        boolean onGrass = blockBelow.method_27852(class_2246.field_10219);
        boolean onSand = blockBelow.method_27852(class_2246.field_10102) || blockBelow.method_27852(class_2246.field_10534);
        boolean onDirt = blockBelow.method_27852(class_2246.field_10566) || blockBelow.method_27852(class_2246.field_10253) ||
                        blockBelow.method_27852(class_2246.field_10520);
        // Accepts the grass block and the three dirt-group blocks; sand is tracked separately and
        // only the turtle rule uses it.
        boolean onSpawnable = onGrass || onDirt;

        // This biome overrides the whole table: there, only mooshroom may pass, even for names
        // whose own case would allow it.
        if (isMushroomFields && !mobName.equals("mooshroom")) return false;

        // Names whose case returns false are never placed by tryNaturalSpawn, even with a positive
        // limit. Names without a case fall to the default, which allows anything outside the
        // Nether and End tags and out of water.
        switch (mobName) {
            case "zombie":
                return !isDesert && !isCold && !isNether && !isEnd && !inWater;
            case "husk":
                return isDesert && !inWater;
            case "drowned":
                return inWater && (isOcean || isRiver || isSwamp || isBeach);
            case "stray":
                return isCold && !isNether && !isEnd && !inWater;
            case "skeleton":
                return !isCold && !isNether && !isEnd && !isSoulSandValley && !inWater;
            case "wither_skeleton":
                return isNether && !inWater;
            case "creeper":
                return !isNether && !isEnd && !inWater;
            case "spider":
                return !isNether && !isEnd && !inWater;
            case "cave_spider":
                // Height rules compare the block y directly: cave_spider needs y below 50, so y 49
                // passes and y 50 fails.
                return !isNether && !isEnd && !inWater && pos.method_10264() < 50;
            case "enderman":
                return !inWater;
            case "endermite":
                return isEnd && !inWater;
            case "slime":
                // slime passes out of water either in a swamp biome or below y 40 anywhere, with
                // no Nether or End check.
                return !inWater && (isSwamp || pos.method_10264() < 40);
            case "magma_cube":
                return isNether;
            case "ghast":
                return isNether && (isSoulSandValley || isNetherWastes || isBasaltDeltas);
            case "blaze":
                return isNether;
            case "piglin":
                return isNether && (isCrimsonForest || isNetherWastes);
            case "piglin_brute":
                return false;
            case "zombified_piglin":
                return isNether;
            case "hoglin":
                return isNether && isCrimsonForest;
            case "zoglin":
                return false;
            case "strider":
                return isNether;
            case "phantom":
                return !isNether && !isEnd && !inWater;
            case "witch":
                return (isSwamp || (!isNether && !isEnd)) && !inWater;
            case "pillager":
                return !isNether && !isEnd && !isOcean && !inWater;
            case "vindicator":
            case "evoker":
            case "vex":
            case "ravager":
            case "illusioner":
                return false;
            case "guardian":
                return inWater && isOcean;
            case "elder_guardian":
            case "shulker":
            case "warden":
            case "breeze":
                return false;
            case "silverfish":
                return !isNether && !isEnd && !inWater && pos.method_10264() < 60;
            case "bogged":
                return (isSwamp || isDripstone || isLushCaves) && !inWater;
            case "creaking":
                return isPaleGarden && !inWater;
            case "zombie_villager":
                return !isDesert && !isCold && !isNether && !isEnd && !inWater;
            case "pig":
                return !isNether && !isEnd && !inWater && onSpawnable && !isOcean && !isDesert && !isBadlands;
            case "cow":
                return !isNether && !isEnd && !inWater && onSpawnable && !isOcean && !isDesert && !isBadlands;
            case "sheep":
                return !isNether && !isEnd && !inWater && onSpawnable && !isOcean && !isDesert && !isBadlands;
            case "chicken":
                return !isNether && !isEnd && !inWater && onSpawnable && !isOcean && !isDesert;
            case "horse":
            case "donkey":
                return !isNether && !isEnd && !inWater && onSpawnable && (isPlains || isSavanna);
            case "mule":
                return false;
            case "llama":
            case "trader_llama":
                return !isNether && !isEnd && !inWater && onSpawnable && (isSavanna || isMountain);
            case "rabbit":
                return !isNether && !isEnd && !inWater && (isDesert || isCold || isForest || isPlains || isCherryGrove);
            case "fox":
                return !isNether && !isEnd && !inWater && onSpawnable && (isTaiga || isCold);
            case "wolf":
                return !isNether && !isEnd && !inWater && onSpawnable && (isForest || isTaiga || isCold);
            case "cat":
                return false;
            case "ocelot":
                return !isNether && !isEnd && !inWater && onSpawnable && isJungle;
            case "parrot":
                return !isNether && !isEnd && !inWater && isJungle;
            case "panda":
                return !isNether && !isEnd && !inWater && onSpawnable && isJungle;
            case "polar_bear":
                // Like several Nether rules above, polar_bear, frog and turtle leave out inWater,
                // so for them canSpawn's land test admits a water-filled spawn block.
                return !isNether && !isEnd && isCold && onSpawnable;
            case "mooshroom":
                return isMushroomFields && onSpawnable && !inWater;
            case "goat":
                return !isNether && !isEnd && !inWater && isMountain;
            case "frog":
                return !isNether && !isEnd && (isSwamp || isJungle || isBeach);
            case "camel":
                return !isNether && !isEnd && !inWater && isDesert;
            case "armadillo":
                return !isNether && !isEnd && !inWater && (isSavanna || isBadlands);
            case "sniffer":
                return false;
            case "allay":
                return false;
            case "bee":
                return !isNether && !isEnd && !inWater && onSpawnable && (isPlains || isForest || isCherryGrove);
            case "turtle":
                return !isNether && !isEnd && isBeach && onSand;
            case "villager":
            case "wandering_trader":
                return false;
            case "iron_golem":
            case "snow_golem":
                return false;
            case "cod":
                // cod excludes the one ocean key that pufferfish requires and tropical_fish
                // accepts, so the fish sets split on that biome.
                return inWater && (isOcean || isRiver) && !biome.method_40225(class_1972.field_9408);
            case "salmon":
                return inWater && (isRiver || isCold || biome.method_40225(class_1972.field_9467) || biome.method_40225(class_1972.field_9470));
            case "pufferfish":
                return inWater && biome.method_40225(class_1972.field_9408);
            case "tropical_fish":
                return inWater && (biome.method_40225(class_1972.field_9408) || biome.method_40225(class_1972.field_9441) ||
                                 biome.method_40225(class_1972.field_9439) || isLushCaves);
            case "squid":
                return inWater && (isOcean || isRiver);
            case "glow_squid":
                // glow_squid has no biome condition, only water below y 30.
                return inWater && pos.method_10264() < 30;
            case "dolphin":
                return inWater && isOcean && !isCold;
            case "axolotl":
                return inWater && isLushCaves;
            case "tadpole":
                return inWater && (isSwamp || isJungle);
            case "bat":
                return !isNether && !isEnd && !inWater && pos.method_10264() < 63;
            case "skeleton_horse":
            case "zombie_horse":
                return false;
            default:
                return !isNether && !isEnd && !inWater;
        }
    }

    /**
     * Returns true only when the created entity is a class_1308 and the level accepted it. Other
     * entity kinds, a refused addition and any exception all yield false, so tryNaturalSpawn keeps
     * trying.
     */
    private static boolean spawnMobAt(class_3218 level, class_1299<?> entityType, class_2338 pos) {
        try {
            class_1297 entity = entityType.method_5883(level, class_3730.field_16459);
            if (entity instanceof class_1308 mob) {
                // Position and initialization come before method_8649, so the mob joins the level
                // already at the block centre and set up with the local difficulty.
                mob.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
                class_1266 difficulty = level.method_8404(pos);
                mob.method_5943(level, difficulty, class_3730.field_16459, null);

                // Variants are applied while the mob is still outside the level.
                applyMobVariants(level, mob, pos, difficulty);

                // A jockey is only attempted once the mob is actually in the level.
                if (!level.method_8649(mob)) {
                    // On refusal no second mob is created, so no lone mount or rider is left
                    // behind.
                    return false;
                }

                // Mount chances are rolled only for mobs that joined, and whatever happens there
                // does not change the true result.
                spawnJockey(level, mob, pos, difficulty);

                return true;
            }
        } catch (Exception e) {
            // A failed spawn attempt is treated as not spawned
        }
        // Reached for entities that are not class_1308 and after a caught exception.
        return false;
    }

    /**
     * Only zombie-group names are affected: each gets a 5% roll that calls method_7217(true).
     */
    private static void applyMobVariants(class_3218 level, class_1308 mob, class_2338 pos,
                                          class_1266 difficulty) {
        String mobName = class_1299.method_5890(mob.method_5864()).method_12832();

        if (isZombieType(mobName) && !mobName.equals("zombified_piglin")) {
            if (RANDOM.nextFloat() < 0.05f) {
                mob.method_7217(true);
            }
        }

    }

    /**
     * Registry paths treated as the zombie group, both for variants and for the chicken mount.
     */
    private static boolean isZombieType(String mobName) {
        return mobName.equals("zombie") || mobName.equals("husk") ||
               mobName.equals("drowned") || mobName.equals("zombie_villager");
    }

    private static boolean isSpiderType(String mobName) {
        return mobName.equals("spider") || mobName.equals("cave_spider");
    }

    /**
     * Rolls each mount kind independently by name. Chances scale with difficulty.method_5458():
     * with a value of 2.0, a spider gets a 2% rider roll and a husk a 16% camel roll. Each branch
     * adds the new mob first and links the pair only if that addition succeeded.
     */
    private static void spawnJockey(class_3218 level, class_1308 mob, class_2338 pos,
                                     class_1266 difficulty) {
        String mobName = class_1299.method_5890(mob.method_5864()).method_12832();
        class_6880<class_1959> biome = level.method_23753(pos);

        if (isSpiderType(mobName)) {
            if (RANDOM.nextFloat() < 0.01f * difficulty.method_5458()) {
                // This cold set has five biome keys, fewer than isCold in canSpawnInBiome.
                boolean isCold = biome.method_40225(class_1972.field_9463) ||
                                biome.method_40225(class_1972.field_9435) ||
                                biome.method_40225(class_1972.field_35117) ||
                                biome.method_40225(class_1972.field_9454) ||
                                biome.method_40225(class_1972.field_9453);

                // Here the new mob calls method_5804 on the spider; in the mounts below, the
                // existing mob calls it on the new one instead.
                class_1299<?> skeletonType = isCold ? class_1299.field_6098 : class_1299.field_6137;
                // Mounts and riders are created with a different spawn reason than the main mob.
                class_1297 rider = skeletonType.method_5883(level, class_3730.field_16460);
                if (rider instanceof class_1308 riderMob) {
                    riderMob.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
                    riderMob.method_5943(level, difficulty, class_3730.field_16460, null);
                    if (level.method_8649(riderMob)) {
                        riderMob.method_5804(mob);
                    }
                }
            }
        }

        // Applies only to zombie-group mobs for which method_6109 is true, at a flat 5% that does
        // not scale with difficulty.
        if (isZombieType(mobName) && mob.method_6109() && RANDOM.nextFloat() < 0.05f) {
            class_1297 chicken = class_1299.field_6132.method_5883(level, class_3730.field_16460);
            if (chicken instanceof class_1308 chickenMob) {
                chickenMob.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
                chickenMob.method_5943(level, difficulty, class_3730.field_16460, null);
                if (level.method_8649(chickenMob)) {
                    mob.method_5804(chickenMob);
                }
            }
        }

        // The horse roll requires method_6109 to be false, so a zombie never qualifies for both
        // the chicken and the horse.
        if (mobName.equals("zombie") && !mob.method_6109()) {
            boolean isDesert = biome.method_40225(class_1972.field_9424);
            if (!isDesert && RANDOM.nextFloat() < 0.05f * difficulty.method_5458()) {
                spawnZombieHorseman(level, mob, pos, difficulty);
            }
        }

        // husk is also in the zombie group, so one husk can pass both the chicken roll and this
        // camel roll; drowned likewise faces both the chicken and nautilus rolls.
        if ((mobName.equals("husk") || mobName.equals("parched")) && RANDOM.nextFloat() < 0.08f * difficulty.method_5458()) {
            spawnCamelHuskJockey(level, mob, pos, difficulty);
        }

        if (mobName.equals("drowned") && RANDOM.nextFloat() < 0.05f * difficulty.method_5458()) {
            spawnZombieNautilusJockey(level, mob, pos, difficulty);
        }
    }

    /**
     * Looks the horse type up by path on each call and does nothing when the registry has no such
     * name.
     */
    private static void spawnZombieHorseman(class_3218 level, class_1308 zombie, class_2338 pos,
                                             class_1266 difficulty) {
        class_1299<?> horseType = getEntityType("zombie_horse");
        if (horseType == null) return;

        class_1297 horse = horseType.method_5883(level, class_3730.field_16460);
        if (horse instanceof class_1308 horseMob) {
            horseMob.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
            horseMob.method_5943(level, difficulty, class_3730.field_16460, null);
            if (level.method_8649(horseMob)) {
                zombie.method_5804(horseMob);
            }
        }
    }

    /**
     * Returns quietly when camel_husk is not registered; the rider calls method_5804 on the camel
     * only after the camel was added.
     */
    private static void spawnCamelHuskJockey(class_3218 level, class_1308 rider, class_2338 pos,
                                              class_1266 difficulty) {
        class_1299<?> camelType = getEntityType("camel_husk");
        if (camelType == null) return;

        class_1297 camel = camelType.method_5883(level, class_3730.field_16460);
        if (camel instanceof class_1308 camelMob) {
            camelMob.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
            camelMob.method_5943(level, difficulty, class_3730.field_16460, null);
            if (level.method_8649(camelMob)) {
                rider.method_5804(camelMob);
            }
        }
    }

    /**
     * Chooses the nautilus name by one ocean biome key at the rider's position, then resolves it;
     * if that name is absent, nothing happens.
     */
    private static void spawnZombieNautilusJockey(class_3218 level, class_1308 drowned, class_2338 pos,
                                                   class_1266 difficulty) {
        class_6880<class_1959> biome = level.method_23753(pos);
        boolean isWarmOcean = biome.method_40225(class_1972.field_9408);

        String nautilusName = isWarmOcean ? "coral_zombie_nautilus" : "zombie_nautilus";
        class_1299<?> nautilusType = getEntityType(nautilusName);
        if (nautilusType == null) return;

        class_1297 nautilus = nautilusType.method_5883(level, class_3730.field_16460);
        if (nautilus instanceof class_1308 nautilusMob) {
            nautilusMob.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
            nautilusMob.method_5943(level, difficulty, class_3730.field_16460, null);
            if (level.method_8649(nautilusMob)) {
                drowned.method_5804(nautilusMob);
            }
        }
    }

    /**
     * Refuses one difficulty value outright, then requires the player's statistic, divided by
     * 24000 and truncated, to reach at least 3: 71999 gives 2 and fails, while 72000 gives 3 and
     * passes.
     */
    public static boolean canSpawnPhantom(class_3222 player) {
        if (player.method_51469().method_8407() == class_1267.field_5801) {
            return false;
        }

        int timeSinceRest = player.method_14248().method_15025(class_3468.field_15419.method_14956(class_3468.field_15429));
        int daysSinceRest = timeSinceRest / 24000;

        return daysSinceRest >= 3;
    }

    /**
     * Rolls once per player that passes canSpawnPhantom and may place a group above that player.
     * needed caps each player's group, not the sum across players, and these groups skip
     * canSpawn's biome, light and collision checks.
     */
    public static void trySpawnPhantoms(class_3218 level, List<class_3222> players, int needed) {
        for (class_3222 player : players) {
            if (!canSpawnPhantom(player)) continue;

            int timeSinceRest = player.method_14248().method_15025(class_3468.field_15419.method_14956(class_3468.field_15429));
            int daysSinceRest = timeSinceRest / 24000;

            // The chance is 5% at 3 and rises 2% per further unit: 10 gives 0.19, and 16 would
            // give 0.31, which is capped to 0.30.
            float spawnChance = 0.05f + (daysSinceRest - 3) * 0.02f;
            spawnChance = Math.min(spawnChance, 0.30f);

            if (RANDOM.nextFloat() > spawnChance) continue;

            class_2338 playerPos = player.method_24515();

            // daysSinceRest is at least 3 here, so the bound is at least 1: at 3 the group is 1,
            // and from 6 upward it is 1 to 4.
            int groupSize = 1 + RANDOM.nextInt(Math.min(daysSinceRest - 2, 4));
            groupSize = Math.min(groupSize, needed);

            for (int i = 0; i < groupSize; i++) {
                // Each member is placed independently, within 20 blocks on x and z and 20 to 34
                // blocks above the player, so members may share a position.
                int x = playerPos.method_10263() + RANDOM.nextInt(41) - 20;
                int z = playerPos.method_10260() + RANDOM.nextInt(41) - 20;
                int y = playerPos.method_10264() + 20 + RANDOM.nextInt(15);

                class_2338 spawnPos = new class_2338(x, y, z);
                // Only positions whose block passes method_26215 are used; a failed position is
                // dropped, not retried, so the group may come out smaller.
                if (level.method_8320(spawnPos).method_26215()) {
                    class_1297 phantom = class_1299.field_6078.method_5883(level, class_3730.field_16459);
                    if (phantom instanceof class_1308 phantomMob) {
                        phantomMob.method_5814(x + 0.5, y, z + 0.5);
                        phantomMob.method_5943(level, level.method_8404(spawnPos),
                                class_3730.field_16459, null);
                        // The result of method_8649 is ignored, since no count is kept here.
                        level.method_8649(phantomMob);
                    }
                }
            }
        }
    }

    /**
     * Counts entities that are class_1308 and whose type's category is class_1311.field_6302, the
     * same category canSpawn treats as hostile.
     */
    private static int countMonstersInWorld(class_3218 level) {
        int count = 0;
        for (class_1297 entity : level.method_27909()) {
            if (entity instanceof class_1308 mob) {
                if (mob.method_5864().method_5891() == class_1311.field_6302) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Walks the whole entity list on each call and counts exact type matches. forceSpawnToLimits
     * and shouldAllowSpawn call it per name, so the cost grows with entities times names checked.
     */
    private static int countMobsOfType(class_3218 level, class_1299<?> type) {
        int count = 0;
        for (class_1297 entity : level.method_27909()) {
            if (entity.method_5864() == type) {
                count++;
            }
        }
        return count;
    }

    /**
     * Compares only the path part of each registry id with the lowercased name, so the namespace
     * is ignored and the first match in registry order wins. Returns null when nothing matches,
     * which every caller here checks; each call is a linear scan.
     */
    public static class_1299<?> getEntityType(String mobName) {
        for (class_1299<?> type : class_7923.field_41177) {
            if (class_1299.method_5890(type).method_12832().equals(mobName.toLowerCase())) {
                return type;
            }
        }
        return null;
    }

    /**
     * Lowercases the category before the lookup, so MONSTER and monster read the same config
     * entry.
     */
    public static int getModifiedMobCap(String category, int originalCap) {
        MisaVioConfig config = MisaVio.getConfig();
        return config.getMobCap(category.toLowerCase());
    }

    /**
     * Answers per name: a name with no configured limit is allowed and a limit of 0 forbids. A
     * positive limit allows while fewer than limit exist, so a limit of 10 with 10 present gives
     * false. A negative limit, or a name with no registered type, allows.
     */
    public static boolean shouldAllowSpawn(class_3218 level, String mobName) {
        MisaVioConfig config = MisaVio.getConfig();
        // Lowercasing here and in getEntityType makes names case-insensitive for both the config
        // lookups and the type resolution.
        mobName = mobName.toLowerCase();

        if (!config.hasMobLimit(mobName)) {
            return true;
        }

        int limit = config.getMobLimit(mobName);

        if (limit == 0) {
            return false;
        }

        if (limit > 0) {
            class_1299<?> type = getEntityType(mobName);
            if (type != null) {
                int currentCount = countMobsOfType(level, type);
                return currentCount < limit;
            }
        }

        return true;
    }
}
