// Stand-in for Minecraft's MinecraftServer, not the game: a dedicated server with one level.
package net.minecraft.server;

import net.minecraft.class_1267;
import net.minecraft.class_1959;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final class_3324 playerList = new class_3324();
    /**
     * Empty build context, unlike the game's registry-backed one.
     */
    private final class_2170 commands = new class_2170(class_2170.class_5364.DEDICATED, new class_7157() {
    });
    private final class_3218 level;

    public MinecraftServer(class_5321<class_1959> biome, class_1267 difficulty) {
        this.level = new class_3218(this, biome, difficulty);
    }

    // isSingleplayer
    public boolean method_3724() {
        return false;
    }

    // getPlayerList
    public class_3324 method_3760() {
        return playerList;
    }

    public class_2170 getCommands() {
        return commands;
    }

    public class_3218 overworld() {
        return level;
    }

    public class_2168 createCommandSourceStack() {
        return new class_2168(this, null);
    }
}
