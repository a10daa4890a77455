// Stand-in for Minecraft's ServerLevel (class_3218), not the game: one flat overworld in one biome. Stone from
// the bottom, dirt, then the surface block (grass) at y 63, open sky above; an air cave layer in the dark at
// y 20 to 23; in an ocean or river, water instead of the top four layers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private static final int MIN_Y = -64;
    private static final int CAVE_FLOOR = 20;
    private static final int CAVE_TOP = 23;
    private static final int SURFACE = 63;
    private static final int VIEW_DISTANCE = 10;

    private final MinecraftServer server;
    private final class_6880<class_1959> biome;
    private final boolean water;
    private final class_1267 difficulty;
    private final List<class_1297> entities = new ArrayList<>();
    public class_2248 surface = class_2246.field_10219;

    public class_3218(MinecraftServer server, class_5321<class_1959> biome, class_1267 difficulty) {
        this.server = server;
        this.biome = new class_6880<>(biome);
        this.water = this.biome.method_40220(class_6908.field_36509) || this.biome.method_40220(class_6908.field_36511);
        this.difficulty = difficulty;
    }

    private class_2248 blockAt(int y) {
        if (y < MIN_Y || y > SURFACE || (y >= CAVE_FLOOR && y <= CAVE_TOP)) return class_2246.AIR;
        if (water && y > SURFACE - 4) return class_2246.WATER;
        if (y == SURFACE) return surface;
        return y > SURFACE - 4 ? class_2246.field_10566 : class_2246.STONE;
    }

    // players
    public List<class_3222> method_18456() {
        return server.method_3760().getPlayers();
    }

    // hasChunk: loaded within the view distance of a player.
    public boolean method_8393(int chunkX, int chunkZ) {
        for (class_3222 player : method_18456()) {
            class_2338 pos = player.method_24515();
            if (Math.abs((pos.method_10263() >> 4) - chunkX) <= VIEW_DISTANCE
                    && Math.abs((pos.method_10260() >> 4) - chunkZ) <= VIEW_DISTANCE) {
                return true;
            }
        }
        return false;
    }

    // getHeight: one above the top block that is not air.
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return SURFACE + 1;
    }

    // getMinY
    public int method_31607() {
        return MIN_Y;
    }

    // getBlockState
    public class_2680 method_8320(class_2338 pos) {
        return blockAt(pos.method_10264()).defaultBlockState();
    }

    // getBiome
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biome;
    }

    // getMaxLocalRawBrightness: full daylight above the ground, dark in the cave and in blocks.
    public int method_22339(class_2338 pos) {
        return pos.method_10264() > CAVE_TOP && !blockAt(pos.method_10264()).solid ? 15 : 0;
    }

    // noCollision: the box meets only air or water; the world is the same in every column.
    public boolean method_18026(class_238 box) {
        for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
            class_2248 block = blockAt(y);
            if (block != class_2246.AIR && block != class_2246.WATER) return false;
        }
        return true;
    }

    // getCurrentDifficultyAt
    public class_1266 method_8404(class_2338 pos) {
        return new class_1266(difficulty);
    }

    // getDifficulty
    public class_1267 method_8407() {
        return difficulty;
    }

    // addFreshEntity
    public boolean method_8649(class_1297 entity) {
        // Adds an entity even if it is already present, where vanilla's refuses one whose UUID is
        // already in the level.
        return entities.add(entity);
    }

    // getAllEntities
    public Iterable<class_1297> method_27909() {
        return entities;
    }

    // tick: the players' tick, then natural spawning.
    public void method_18765(BooleanSupplier hasTimeLeft) {
        for (class_3222 player : method_18456()) player.tick();
        class_1948.spawnNearPlayers(this);
    }
}
