/*
 * Tops up per-mob population limits from the mod config by spawning extra mobs around players in a
 * server level, and answers spawn-permission queries against the same limits. forceSpawnToLimits
 * reads the limit map, counts existing entities of each type and, for each shortfall, either runs
 * the phantom routine or samples random positions near random players. Each candidate goes through
 * canSpawn (biome, ground, light and collision checks) before spawnMobAt creates, finalizes and
 * adds the mob, then may attach a rider or mount. Every method is static, and all random rolls
 * come from one shared generator. Entity types are resolved by registry path name, so config keys
 * are plain names without a namespace.
 */
package com.misavio.spawn;

import com.misavio.MisaVio;
import com.misavio.config.MisaVioConfig;

import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class SpawnController {
    /**
     * Single unseeded generator shared by every position, chance and group-size roll, so results
     * differ from run to run.
     */
    private static final Random RANDOM = new Random();
    /**
     * Radius in chunks around the chosen player; offsets are drawn from -8..8 inclusive, giving a
     * 17x17 chunk square to sample.
     */
    private static final int SPAWN_CHUNK_RADIUS = 8;
    private static final int PACK_SIZE = 4;

    /**
     * Fills each positive limit in the config up to the current count of that type. It returns at
     * once when there are no limits or no players, because every spawn position is centred on a
     * player. Names that do not resolve to a registered entity type are skipped silently.
     */
    public static void forceSpawnToLimits(ServerLevel level) {
        MisaVioConfig config = MisaVio.getConfig();
        Map<String, Integer> limits = config.getAllMobLimits();
        
        if (limits.isEmpty()) {
            return;
        }

        List<ServerPlayer> players = level.players();
        if (players.isEmpty()) {
            return;
        }

        for (Map.Entry<String, Integer> entry : limits.entrySet()) {
            String mobName = entry.getKey();
            int limit = entry.getValue();

            // A zero or negative limit gives nothing to top up here; shouldAllowSpawn treats zero
            // as a full ban instead.
            if (limit <= 0) {
                continue;
            }

            EntityType<?> entityType = getEntityType(mobName);
            if (entityType == null) {
                continue;
            }

            // The count covers every entity in the level, not only those near players, so a limit
            // applies level-wide. Example: a limit of 30 with 22 zombies loaded gives needed = 8.
            int currentCount = countMobsOfType(level, entityType);
            int needed = limit - currentCount;

            if (needed <= 0) {
                continue;
            }

            // Phantoms skip the ground search and use per-player sleeplessness rules. The
            // comparison uses the config key as written, so a key such as "Phantom" still resolves
            // through the lowercasing lookup but takes the normal ground path.
            if (mobName.equals("phantom")) {
                trySpawnPhantoms(level, players, needed);
                continue;
            }

            // At most 50 are attempted per call, so a large shortfall is closed over several
            // calls: needed 120 becomes 50, then 50, then 20 if every spawn succeeds.
            int toSpawnThisTick = Math.min(needed, 50);
            tryNaturalSpawn(level, entityType, players, toSpawnThisTick);
        }
    }

    /**
     * Allows 20 tries per requested mob (needed 8 gives 160 tries) and stops early once the target
     * is reached; a search that runs out of tries just leaves the shortfall for later calls. Each
     * try picks a random player, a random loaded chunk within the radius, a random column in it
     * and a random height from the level floor up to the surface.
     */
    private static void tryNaturalSpawn(ServerLevel level, EntityType<?> entityType, 
                                       List<ServerPlayer> players, int needed) {
        int spawned = 0;
        int attempts = needed * 20;

        for (int i = 0; i < attempts && spawned < needed; i++) {
            ServerPlayer player = players.get(RANDOM.nextInt(players.size()));
            BlockPos playerPos = player.blockPosition();

            // Shifting a block coordinate right by 4 gives its chunk coordinate, rounding toward
            // negative infinity (x = -5 gives chunk -1); adding nextInt(17) - 8 offsets it by
            // -8..8 chunks.
            int chunkX = (playerPos.getX() >> 4) + RANDOM.nextInt(SPAWN_CHUNK_RADIUS * 2 + 1) - SPAWN_CHUNK_RADIUS;
            int chunkZ = (playerPos.getZ() >> 4) + RANDOM.nextInt(SPAWN_CHUNK_RADIUS * 2 + 1) - SPAWN_CHUNK_RADIUS;

            // Only loaded chunks are sampled; a try that lands on an unloaded chunk is spent
            // without spawning anything.
            if (!level.hasChunk(chunkX, chunkZ)) {
                continue;
            }

            // Shifting left by 4 gives the chunk's first block coordinate; adding 0..15 picks a
            // column inside that chunk.
            int x = (chunkX << 4) + RANDOM.nextInt(16);
            int z = (chunkZ << 4) + RANDOM.nextInt(16);
            
            int surfaceY = level.getHeight(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE, x, z);
            int minY = level.getMinY();
            
            // Height is uniform from the level's minimum Y up to and including the surface height.
            // Example: minY -64 and surface 70 give nextInt(135), so y runs from -64 to 70.
            // Math.max keeps the bound at least 1, so nextInt never receives zero or a negative
            // value when the surface reading is at or below the floor.
            int y = minY + RANDOM.nextInt(Math.max(1, surfaceY - minY + 1));

            BlockPos pos = new BlockPos(x, y, z);
            // Squared distances are compared, so the bounds are 24² and 128². The distance
            // includes the vertical axis, so a cave spot 30 blocks straight below the player is
            // already far enough.
            double distSq = playerPos.distSqr(pos);

            // Only spawn between 24 and 128 blocks from the player
            if (distSq < 576 || distSq > 16384) {
                continue;
            }

            // spawned only grows when the mob was actually added, so both a failed check and a
            // failed add use up a try.
            if (canSpawn(level, entityType, pos)) {
                if (spawnMobAt(level, entityType, pos)) {
                    spawned++;
                }
            }
        }
    }

    /**
     * Applies the per-name biome rule first, then placement rules chosen by mob category, then
     * light limits, and finally a collision test of the mob's spawn box. Categories not tested by
     * name below, such as MISC, get only the ground checks and the collision test.
     */
    private static boolean canSpawn(ServerLevel level, EntityType<?> entityType, BlockPos pos) {
        BlockState blockBelow = level.getBlockState(pos.below());
        BlockState blockAt = level.getBlockState(pos);
        BlockState blockAbove = level.getBlockState(pos.above());
        Holder<Biome> biomeHolder = level.getBiome(pos);
        
        String mobName = EntityType.getKey(entityType).getPath();
        MobCategory category = entityType.getCategory();
        
        if (!canSpawnInBiome(mobName, biomeHolder, level, pos, blockBelow, blockAt)) {
            return false;
        }

        // Water categories need water in the position's own block; every other category goes
        // through the ground checks instead.
        boolean isAquatic = category == MobCategory.WATER_CREATURE 
                         || category == MobCategory.WATER_AMBIENT
                         || category == MobCategory.UNDERGROUND_WATER_CREATURE
                         || category == MobCategory.AXOLOTLS;
        boolean isAmbient = category == MobCategory.AMBIENT;
        boolean isPassive = category == MobCategory.CREATURE;
        boolean isHostile = category == MobCategory.MONSTER;
        
        if (isAquatic) {
            if (!blockAt.getFluidState().is(FluidTags.WATER)) {
                return false;
            }
        } else {
            // Ground rules: a solid block below that is not on the blacklist, and a position that
            // is air or water, so a land mob may be placed standing in water.
            if (!blockBelow.isSolid()) {
                return false;
            }
            if (!isValidSpawnBlock(blockBelow)) {
                return false;
            }
            if (!blockAt.isAir() && !blockAt.getFluidState().is(FluidTags.WATER)) {
                return false;
            }
            // Only mobs taller than one block need the block above to be air (a mob 1.8 tall
            // checks it, one 0.9 tall does not); any further height is left to the collision test
            // below.
            if (entityType.getHeight() > 1.0f && !blockAbove.isAir()) {
                return false;
            }
        }
        
        // Raw local brightness from block and sky light: monsters need 7 or less, CREATURE mobs
        // need 9 or more, so level 8 suits neither, and other categories ignore light.
        if (isHostile) {
            int light = level.getMaxLocalRawBrightness(pos);
            if (light > 7) {
                return false;
            }
        }
        
        if (isPassive) {
            int light = level.getMaxLocalRawBrightness(pos);
            if (light < 9) {
                return false;
            }
        }
        
        // The box is centred on the block column (x + 0.5, z + 0.5) at the block's floor, matching
        // where spawnMobAt places the mob.
        AABB box = entityType.getSpawnAABB(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (!level.noCollision(box)) {
            return false;
        }

        return true;
    }
    
    /**
     * Blacklist applied on top of the solid check: the listed leaves, glass, glass pane, the three
     * ice blocks and barrier are rejected, and every other block passes.
     */
    private static boolean isValidSpawnBlock(BlockState blockState) {
        if (blockState.is(Blocks.OAK_LEAVES) || blockState.is(Blocks.SPRUCE_LEAVES) ||
            blockState.is(Blocks.BIRCH_LEAVES) || blockState.is(Blocks.JUNGLE_LEAVES) ||
            blockState.is(Blocks.ACACIA_LEAVES) || blockState.is(Blocks.DARK_OAK_LEAVES) ||
            blockState.is(Blocks.AZALEA_LEAVES) || blockState.is(Blocks.FLOWERING_AZALEA_LEAVES) ||
            blockState.is(Blocks.MANGROVE_LEAVES) || blockState.is(Blocks.CHERRY_LEAVES) ||
            blockState.is(Blocks.PALE_OAK_LEAVES)) {
            return false;
        }
        
        if (blockState.is(Blocks.GLASS) || blockState.is(Blocks.GLASS_PANE) ||
            blockState.is(Blocks.ICE) || blockState.is(Blocks.PACKED_ICE) ||
            blockState.is(Blocks.BLUE_ICE) || blockState.is(Blocks.BARRIER)) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Per-name biome and surface rule. The flags are computed once, then a switch on the registry
     * path picks the rule, and any name without a case falls to the default of not nether, not end
     * and not in water. Cases that return false can never be topped up by this class, whatever
     * their limit.
     */
    private static boolean canSpawnInBiome(String mobName, Holder<Biome> biome, ServerLevel level, 
                                            BlockPos pos, BlockState blockBelow, BlockState blockAt) {
        boolean isDesert = biome.is(Biomes.DESERT);
        // Cold is an explicit list of ten biome keys rather than a tag; any biome missing from it
        // counts as not cold for every rule below.
        boolean isCold = biome.is(Biomes.FROZEN_RIVER) || biome.is(Biomes.FROZEN_OCEAN) ||
                         biome.is(Biomes.DEEP_FROZEN_OCEAN) || biome.is(Biomes.SNOWY_PLAINS) ||
                         biome.is(Biomes.SNOWY_TAIGA) || biome.is(Biomes.SNOWY_BEACH) ||
                         biome.is(Biomes.ICE_SPIKES) || biome.is(Biomes.FROZEN_PEAKS) ||
                         biome.is(Biomes.SNOWY_SLOPES) || biome.is(Biomes.GROVE);
        boolean isOcean = biome.is(net.minecraft.tags.BiomeTags.IS_OCEAN);
        boolean isRiver = biome.is(net.minecraft.tags.BiomeTags.IS_RIVER);
        boolean isBeach = biome.is(net.minecraft.tags.BiomeTags.IS_BEACH);
        boolean isSwamp = biome.is(Biomes.SWAMP) || biome.is(Biomes.MANGROVE_SWAMP);
        boolean isMushroomFields = biome.is(Biomes.MUSHROOM_FIELDS);
        boolean isNether = biome.is(net.minecraft.tags.BiomeTags.IS_NETHER);
        boolean isEnd = biome.is(net.minecraft.tags.BiomeTags.IS_END);
        boolean isDeepDark = biome.is(Biomes.DEEP_DARK);
        boolean isSoulSandValley = biome.is(Biomes.SOUL_SAND_VALLEY);
        boolean isWarpedForest = biome.is(Biomes.WARPED_FOREST);
        boolean isCrimsonForest = biome.is(Biomes.CRIMSON_FOREST);
        boolean isBasaltDeltas = biome.is(Biomes.BASALT_DELTAS);
        boolean isNetherWastes = biome.is(Biomes.NETHER_WASTES);
        boolean isDripstone = biome.is(Biomes.DRIPSTONE_CAVES);
        boolean isLushCaves = biome.is(Biomes.LUSH_CAVES);
        boolean isPaleGarden = false;
        boolean isJungle = biome.is(net.minecraft.tags.BiomeTags.IS_JUNGLE);
        boolean isForest = biome.is(net.minecraft.tags.BiomeTags.IS_FOREST);
        boolean isTaiga = biome.is(net.minecraft.tags.BiomeTags.IS_TAIGA);
        boolean isSavanna = biome.is(net.minecraft.tags.BiomeTags.IS_SAVANNA);
        boolean isBadlands = biome.is(net.minecraft.tags.BiomeTags.IS_BADLANDS);
        boolean isPlains = biome.is(Biomes.PLAINS) || biome.is(Biomes.SUNFLOWER_PLAINS) ||
                           biome.is(Biomes.MEADOW);
        boolean isMountain = biome.is(net.minecraft.tags.BiomeTags.IS_MOUNTAIN);
        boolean isCherryGrove = biome.is(Biomes.CHERRY_GROVE);
        // inWater checks the fluid in the position's own block, so land rules that require
        // !inWater reject spots that canSpawn's ground branch would otherwise accept.
        boolean inWater = blockAt.getFluidState().is(FluidTags.WATER);
        boolean onGrass = blockBelow.is(Blocks.GRASS_BLOCK);
        boolean onSand = blockBelow.is(Blocks.SAND) || blockBelow.is(Blocks.RED_SAND);
        boolean onDirt = blockBelow.is(Blocks.DIRT) || blockBelow.is(Blocks.COARSE_DIRT) || 
                         blockBelow.is(Blocks.PODZOL);
        // Most ground animals need grass, dirt, coarse dirt or podzol below; sand is accepted only
        // by the turtle rule.
        boolean onSpawnable = onGrass || onDirt;

        // Checked before the switch, so even hostile mobs are refused in mushroom fields.
        if (isMushroomFields && !mobName.equals("mooshroom")) {
            return false;
        }

        return switch (mobName) {
            // Example: a zombie on grass in plains with air at the position is not desert, not
            // cold, not nether or end and not in water, so the rule gives true.
            case "zombie" -> !isDesert && !isCold && !isNether && !isEnd && !inWater;
            case "husk" -> isDesert && !inWater;
            // Drowned are a monster-category mob, so canSpawn still asks for solid,
            // non-blacklisted ground below and light 7 or less; together with this rule, the spot
            // must be water resting on a floor.
            case "drowned" -> inWater && (isOcean || isRiver || isSwamp || isBeach);
            case "stray" -> isCold && !isNether && !isEnd && !inWater;
            case "skeleton" -> !isCold && !isNether && !isEnd && !isSoulSandValley && !inWater;
            case "wither_skeleton" -> isNether && !inWater;
            case "creeper" -> !isNether && !isEnd && !inWater;
            case "spider" -> !isNether && !isEnd && !inWater;
            // Height limits compare block Y directly: cave spiders below 50, slimes outside swamps
            // below 40, silverfish below 60, glow squid below 30 and bats below 63.
            case "cave_spider" -> !isNether && !isEnd && !inWater && pos.getY() < 50;
            case "enderman" -> !inWater;
            case "endermite" -> isEnd && !inWater;
            case "slime" -> !inWater && (isSwamp || pos.getY() < 40);
            // Nether rules without an inWater term rely on canSpawn alone for placement.
            case "magma_cube" -> isNether;
            case "ghast" -> isNether && (isSoulSandValley || isNetherWastes || isBasaltDeltas);
            case "blaze" -> isNether;
            case "piglin" -> isNether && (isCrimsonForest || isNetherWastes);
            case "piglin_brute" -> false;
            case "zombified_piglin" -> isNether;
            case "hoglin" -> isNether && isCrimsonForest;
            case "zoglin" -> false;
            case "strider" -> isNether;
            case "phantom" -> !isNether && !isEnd && !inWater;
            // A swamp is itself neither nether nor end, so this reduces to: outside the nether and
            // end, and not in water.
            case "witch" -> (isSwamp || (!isNether && !isEnd)) && !inWater;
            case "pillager" -> !isNether && !isEnd && !isOcean && !inWater;
            case "vindicator" -> false;
            case "evoker" -> false;
            case "vex" -> false;
            case "ravager" -> false;
            case "illusioner" -> false;
            case "guardian" -> inWater && isOcean;
            case "elder_guardian" -> false;
            case "shulker" -> false;
            case "warden" -> false;
            case "breeze" -> false;
            case "silverfish" -> !isNether && !isEnd && !inWater && pos.getY() < 60;
            case "bogged" -> (isSwamp || isDripstone || isLushCaves) && !inWater;
            case "creaking" -> isPaleGarden && !inWater;
            case "zombie_villager" -> !isDesert && !isCold && !isNether && !isEnd && !inWater;
            // Farm animals share one rule: overworld, dry, on grass or dirt, and not in ocean,
            // desert or badlands; chickens drop the badlands exclusion.
            case "pig" -> !isNether && !isEnd && !inWater && onSpawnable && !isOcean && !isDesert && !isBadlands;
            case "cow" -> !isNether && !isEnd && !inWater && onSpawnable && !isOcean && !isDesert && !isBadlands;
            case "sheep" -> !isNether && !isEnd && !inWater && onSpawnable && !isOcean && !isDesert && !isBadlands;
            case "chicken" -> !isNether && !isEnd && !inWater && onSpawnable && !isOcean && !isDesert;
            case "horse", "donkey" -> !isNether && !isEnd && !inWater && onSpawnable && (isPlains || isSavanna);
            case "mule" -> false;
            case "llama", "trader_llama" -> !isNether && !isEnd && !inWater && onSpawnable && (isSavanna || isMountain);
            case "rabbit" -> !isNether && !isEnd && !inWater && (isDesert || isCold || isForest || isPlains || isCherryGrove);
            case "fox" -> !isNether && !isEnd && !inWater && onSpawnable && (isTaiga || isCold);
            case "wolf" -> !isNether && !isEnd && !inWater && onSpawnable && (isForest || isTaiga || isCold);
            case "cat" -> false; 
            case "ocelot" -> !isNether && !isEnd && !inWater && onSpawnable && isJungle;
            case "parrot" -> !isNether && !isEnd && !inWater && isJungle;
            case "panda" -> !isNether && !isEnd && !inWater && onSpawnable && isJungle;
            // There is no inWater term here, and canSpawn's ground branch allows water at the
            // position, so a polar bear may be placed in shallow water on cold grass or dirt.
            case "polar_bear" -> !isNether && !isEnd && isCold && onSpawnable;
            case "mooshroom" -> isMushroomFields && onSpawnable && !inWater;
            case "goat" -> !isNether && !isEnd && !inWater && isMountain;
            case "frog" -> !isNether && !isEnd && (isSwamp || isJungle || isBeach);
            case "camel" -> !isNether && !isEnd && !inWater && isDesert;
            case "armadillo" -> !isNether && !isEnd && !inWater && (isSavanna || isBadlands);
            case "sniffer" -> false; 
            case "allay" -> false; 
            case "bee" -> !isNether && !isEnd && !inWater && onSpawnable && (isPlains || isForest || isCherryGrove);
            // The only rule that accepts sand, and only inside a beach-tagged biome.
            case "turtle" -> !isNether && !isEnd && isBeach && onSand;
            case "villager", "wandering_trader" -> false; 
            case "iron_golem", "snow_golem" -> false; 
            // Fish rules test water at the position; for water categories canSpawn then checks
            // only that water, the light limits that apply and collision, not the block below.
            case "cod" -> inWater && (isOcean || isRiver) && !biome.is(Biomes.WARM_OCEAN);
            case "salmon" -> inWater && (isRiver || isCold || biome.is(Biomes.COLD_OCEAN) || biome.is(Biomes.DEEP_COLD_OCEAN));
            case "pufferfish" -> inWater && biome.is(Biomes.WARM_OCEAN);
            case "tropical_fish" -> inWater && (biome.is(Biomes.WARM_OCEAN) || biome.is(Biomes.LUKEWARM_OCEAN) || 
                                                biome.is(Biomes.DEEP_LUKEWARM_OCEAN) || isLushCaves);
            case "squid" -> inWater && (isOcean || isRiver);
            case "glow_squid" -> inWater && pos.getY() < 30;
            case "dolphin" -> inWater && isOcean && !isCold;
            case "axolotl" -> inWater && isLushCaves;
            case "tadpole" -> inWater && (isSwamp || isJungle);
            case "bat" -> !isNether && !isEnd && !inWater && pos.getY() < 63;
            case "skeleton_horse", "zombie_horse" -> false; 
            // Any name without a case here, including names not listed anywhere, gets the generic
            // dry-overworld rule.
            default -> !isNether && !isEnd && !inWater;
        };
    }

    /**
     * Creates the entity with the NATURAL reason, centres it on the block, runs finalizeSpawn with
     * the local difficulty, applies the baby roll and adds it to the level. Riders and mounts are
     * tried only after the add succeeds, so a rejected mob never gets one. Types that do not
     * create a Mob return false, and any exception during creation or setup also returns false, so
     * a bad type only uses up one try.
     */
    private static boolean spawnMobAt(ServerLevel level, EntityType<?> entityType, BlockPos pos) {
        try {
            Entity entity = entityType.create(level, EntitySpawnReason.NATURAL);
            if (entity instanceof Mob mob) {
                mob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                
                DifficultyInstance difficulty = level.getCurrentDifficultyAt(pos);
                mob.finalizeSpawn(level, difficulty, EntitySpawnReason.NATURAL, null);
                
                // Runs after finalizeSpawn and only ever sets the baby flag to true, so it can
                // turn an adult into a baby but never undoes a baby chosen there.
                applyMobVariants(level, mob, pos, difficulty);
                
                if (!level.addFreshEntity(mob)) {
                    return false;
                }
                
                spawnRider(level, mob, pos, difficulty);
                
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    
    /**
     * Gives each zombie-family mob a 5% chance to become a baby; all other mobs are left as they
     * are.
     */
    private static void applyMobVariants(ServerLevel level, Mob mob, BlockPos pos, DifficultyInstance difficulty) {
        String mobName = EntityType.getKey(mob.getType()).getPath();
        
        if (isZombieType(mobName) && !mobName.equals("zombified_piglin") && RANDOM.nextFloat() < 0.05f) {
            mob.setBaby(true);
        }
    }
    
    /**
     * Names treated as zombie-family for the baby roll and for chicken jockeys.
     */
    private static boolean isZombieType(String mobName) {
        return mobName.equals("zombie") || mobName.equals("husk") || mobName.equals("drowned") || mobName.equals("zombie_villager");
    }
    
    /**
     * Spiders and cave spiders are the mobs that may carry a skeleton rider.
     */
    private static boolean isSpiderType(String mobName) {
        return mobName.equals("spider") || mobName.equals("cave_spider");
    }
    
    /**
     * Runs independent rolls, and more than one can fire: a spider gets a skeleton (1% times the
     * special multiplier), a baby zombie-family mob gets a chicken (5%), an adult zombie outside
     * deserts gets a zombie horse (5% times the multiplier), a husk gets a camel husk (8% times
     * the multiplier) and a drowned gets a nautilus (5% times the multiplier). With a multiplier
     * of 0.5 the spider roll is nextFloat() < 0.005. Each extra entity is placed at the same spot,
     * finalized with the JOCKEY reason and linked only if it was added.
     */
    private static void spawnRider(ServerLevel level, Mob mount, BlockPos pos, DifficultyInstance difficulty) {
        String mobName = EntityType.getKey(mount.getType()).getPath();
        Holder<Biome> biome = level.getBiome(pos);
        
        if (isSpiderType(mobName) && RANDOM.nextFloat() < 0.01f * difficulty.getSpecialMultiplier()) {
            // A narrower cold list than canSpawnInBiome's; these five biome keys decide between a
            // stray and a skeleton.
            boolean isCold = biome.is(Biomes.FROZEN_RIVER) || biome.is(Biomes.FROZEN_OCEAN) ||
                             biome.is(Biomes.SNOWY_PLAINS) || biome.is(Biomes.SNOWY_TAIGA) ||
                             biome.is(Biomes.ICE_SPIKES);
            EntityType<?> skeletonType = isCold ? EntityType.STRAY : EntityType.SKELETON;
            Entity rider = skeletonType.create(level, EntitySpawnReason.JOCKEY);
            
            if (rider instanceof Mob riderMob) {
                riderMob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                riderMob.finalizeSpawn(level, difficulty, EntitySpawnReason.JOCKEY, null);
                if (level.addFreshEntity(riderMob)) {
                    // The new skeleton is the rider here, so it mounts the spider that was just
                    // spawned.
                    riderMob.startRiding(mount);
                }
            }
        }
        
        if (isZombieType(mobName) && mount.isBaby() && RANDOM.nextFloat() < 0.05f) {
            Entity chicken = EntityType.CHICKEN.create(level, EntitySpawnReason.JOCKEY);
            if (chicken instanceof Mob chickenMob) {
                chickenMob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
                chickenMob.finalizeSpawn(level, difficulty, EntitySpawnReason.JOCKEY, null);
                if (level.addFreshEntity(chickenMob)) {
                    // The roles flip here: the spawned zombie is the rider and mounts the new
                    // chicken.
                    mount.startRiding(chickenMob);
                }
            }
        }
        
        if (mobName.equals("zombie") && !mount.isBaby()) {
            boolean isDesert = biome.is(Biomes.DESERT);
            if (!isDesert && RANDOM.nextFloat() < 0.05f * difficulty.getSpecialMultiplier()) {
                spawnZombieHorseman(level, mount, pos, difficulty);
            }
        }
        
        // A name that has no registered type here produces nothing, because spawnCamelHuskJockey
        // stops when the lookup returns null.
        if ((mobName.equals("husk") || mobName.equals("parched")) && RANDOM.nextFloat() < 0.08f * difficulty.getSpecialMultiplier()) {
            spawnCamelHuskJockey(level, mount, pos, difficulty);
        }
        
        if (mobName.equals("drowned") && RANDOM.nextFloat() < 0.05f * difficulty.getSpecialMultiplier()) {
            spawnZombieNautilusJockey(level, mount, pos, difficulty);
        }
    }
    
    /**
     * The horse type is found by name; a null lookup ends the call before any entity is created.
     */
    private static void spawnZombieHorseman(ServerLevel level, Mob zombie, BlockPos pos, DifficultyInstance difficulty) {
        EntityType<?> horseType = getEntityType("zombie_horse");
        if (horseType == null) return;
        
        Entity horse = horseType.create(level, EntitySpawnReason.JOCKEY);
        if (horse instanceof Mob horseMob) {
            horseMob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            horseMob.finalizeSpawn(level, difficulty, EntitySpawnReason.JOCKEY, null);
            if (level.addFreshEntity(horseMob)) {
                zombie.startRiding(horseMob);
            }
        }
    }
    
    private static void spawnCamelHuskJockey(ServerLevel level, Mob rider, BlockPos pos, DifficultyInstance difficulty) {
        EntityType<?> camelType = getEntityType("camel_husk");
        if (camelType == null) return;
        
        Entity camel = camelType.create(level, EntitySpawnReason.JOCKEY);
        if (camel instanceof Mob camelMob) {
            camelMob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            camelMob.finalizeSpawn(level, difficulty, EntitySpawnReason.JOCKEY, null);
            if (level.addFreshEntity(camelMob)) {
                rider.startRiding(camelMob);
            }
        }
    }
    
    private static void spawnZombieNautilusJockey(ServerLevel level, Mob drowned, BlockPos pos, DifficultyInstance difficulty) {
        Holder<Biome> biome = level.getBiome(pos);
        boolean isWarmOcean = biome.is(Biomes.WARM_OCEAN);
        
        // A warm ocean picks the coral variant name; whichever name is chosen must exist in the
        // registry, or nothing is spawned.
        String nautilusName = isWarmOcean ? "coral_zombie_nautilus" : "zombie_nautilus";
        EntityType<?> nautilusType = getEntityType(nautilusName);
        if (nautilusType == null) return;
        
        Entity nautilus = nautilusType.create(level, EntitySpawnReason.JOCKEY);
        if (nautilus instanceof Mob nautilusMob) {
            nautilusMob.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            nautilusMob.finalizeSpawn(level, difficulty, EntitySpawnReason.JOCKEY, null);
            if (level.addFreshEntity(nautilusMob)) {
                drowned.startRiding(nautilusMob);
            }
        }
    }

    /**
     * Requires a non-peaceful level and at least three full days since the player last rested.
     * TIME_SINCE_REST is counted in ticks, and 24000 ticks make one day, so 71999 ticks divides
     * down to day 2 and is refused.
     */
    public static boolean canSpawnPhantom(ServerPlayer player) {
        if (player.level().getDifficulty() == Difficulty.PEACEFUL) {
            return false;
        }

        int timeSinceRest = player.getStats().getValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST));
        int daysSinceRest = timeSinceRest / 24000;

        return daysSinceRest >= 3;
    }

    /**
     * Each eligible player rolls separately, and a successful roll spawns a small group in the air
     * above that player. needed limits each player's group rather than the total across all
     * players.
     */
    public static void trySpawnPhantoms(ServerLevel level, List<ServerPlayer> players, int needed) {
        for (ServerPlayer player : players) {
            if (!canSpawnPhantom(player)) {
                continue;
            }

            int timeSinceRest = player.getStats().getValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST));
            int daysSinceRest = timeSinceRest / 24000;

            // The chance starts at 5% on day 3 and adds 2% per extra day, capped at 30%: day 10
            // gives 0.19, and day 16 gives 0.31, which is clamped to 0.30.
            float spawnChance = 0.05f + (daysSinceRest - 3) * 0.02f;
            spawnChance = Math.min(spawnChance, 0.3f);

            if (RANDOM.nextFloat() > spawnChance) {
                continue;
            }

            BlockPos playerPos = player.blockPosition();
            // Group size is 1 + nextInt(min(days - 2, 4)): day 3 gives exactly 1, day 4 gives 1 or
            // 2, and day 6 onward gives 1 to 4. days - 2 is at least 1 because eligibility needs 3
            // days, so nextInt never receives zero.
            int groupSize = 1 + RANDOM.nextInt(Math.min(daysSinceRest - 2, 4));
            groupSize = Math.min(groupSize, needed);

            for (int i = 0; i < groupSize; i++) {
                // Offsets run -20..20 blocks horizontally and 20..34 blocks above the player.
                int x = playerPos.getX() + RANDOM.nextInt(41) - 20;
                int z = playerPos.getZ() + RANDOM.nextInt(41) - 20;
                int y = playerPos.getY() + 20 + RANDOM.nextInt(15);

                BlockPos spawnPos = new BlockPos(x, y, z);

                // Only the single block at the chosen position must be air; members that land in a
                // solid block are dropped, so a group can come out smaller than rolled.
                if (level.getBlockState(spawnPos).isAir()) {
                    Entity phantom = EntityType.PHANTOM.create(level, EntitySpawnReason.NATURAL);
                    if (phantom instanceof Mob phantomMob) {
                        phantomMob.setPos(x + 0.5, y, z + 0.5);
                        phantomMob.finalizeSpawn(level, level.getCurrentDifficultyAt(spawnPos), 
                                                 EntitySpawnReason.NATURAL, null);
                        level.addFreshEntity(phantomMob);
                    }
                }
            }
        }
    }

    /**
     * Counts every Mob in the level whose type category is MONSTER, using a full scan of the
     * level's entities.
     */
    private static int countMonstersInWorld(ServerLevel level) {
        int count = 0;
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof Mob mob && mob.getType().getCategory() == MobCategory.MONSTER) {
                count++;
            }
        }
        return count;
    }

    /**
     * A linear scan over every entity in the level on each call; forceSpawnToLimits runs it once
     * per configured name, so the cost grows with the number of limits times the number of
     * entities.
     */
    private static int countMobsOfType(ServerLevel level, EntityType<?> type) {
        int count = 0;
        for (Entity entity : level.getAllEntities()) {
            if (entity.getType() == type) {
                count++;
            }
        }
        return count;
    }

    /**
     * Walks the whole entity registry and returns the first type whose path, the part after the
     * namespace, equals the lowercased name, or null if none matches. Namespaces are ignored, so
     * two namespaces registering the same path resolve to whichever the registry yields first.
     */
    public static EntityType<?> getEntityType(String mobName) {
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            if (EntityType.getKey(type).getPath().equals(mobName.toLowerCase())) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns the config's cap for the lowercased category name.
     */
    public static int getModifiedMobCap(String category, int originalCap) {
        MisaVioConfig config = MisaVio.getConfig();
        return config.getMobCap(category.toLowerCase());
    }

    /**
     * Names with no configured limit are always allowed. A limit of 0 blocks the mob outright, and
     * a positive limit allows it only while the level-wide count is below the limit (limit 10 with
     * 10 present gives false). Negative limits, and positive limits whose name is not a registered
     * type, allow the spawn.
     */
    public static boolean shouldAllowSpawn(ServerLevel level, String mobName) {
        MisaVioConfig config = MisaVio.getConfig();
        mobName = mobName.toLowerCase();

        if (!config.hasMobLimit(mobName)) {
            return true;
        }

        int limit = config.getMobLimit(mobName);
        if (limit == 0) {
            return false;
        }
        
        if (limit > 0) {
            EntityType<?> type = getEntityType(mobName);
            if (type != null) {
                int currentCount = countMobsOfType(level, type);
                return currentCount < limit;
            }
        }

        return true;
    }
}
