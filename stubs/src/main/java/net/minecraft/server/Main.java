// Stand-in for Minecraft's dedicated server main, not the game. Start options (--biome desert,
// --difficulty peaceful), or the run folder's server.properties, pick the biome and the difficulty. It then
// reads console lines: join <name>, op <name>, as <name> <command>, tick <n>, suggest <partial command>,
// entities, stop; any other line is a command from the server console.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import net.minecraft.class_11560;
import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1972;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3327;

public class Main {
    public static void main(String[] args) throws IOException {
        Properties properties = new Properties();
        Path file = Path.of("server.properties");
        // A missing server.properties stays missing here, whereas the game's dedicated server
        // writes one with its defaults.
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                properties.load(reader);
            }
        }
        for (int i = 0; i + 1 < args.length; i += 2) {
            properties.setProperty(args[i].replaceFirst("^--", ""), args[i + 1]);
        }
        String biome = properties.getProperty("biome", "plains");
        String difficulty = properties.getProperty("difficulty", "normal");
        MinecraftServer server = new MinecraftServer(class_1972.key(biome), class_1267.byName(difficulty));
        class_3218 level = server.overworld();
        System.out.println("Done! Biome " + biome + ", difficulty " + difficulty);

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            // What follows the first word; suggest keeps a trailing space, which asks for the next word.
            String word = line.trim().split(" ")[0];
            String typed = line.substring(line.indexOf(word) + word.length()).replaceFirst("^ ", "");
            String rest = typed.trim();
            switch (word) {
                case "join" -> {
                    server.method_3760().getPlayers().add(new class_3222(new GameProfile(rest), level));
                    System.out.println(rest + " joined the game");
                }
                case "op" -> {
                    server.method_3760().method_14603().add(new class_3327(new class_11560(rest)));
                    System.out.println("Made " + rest + " a server operator");
                }
                case "as" -> {
                    String name = rest.contains(" ") ? rest.substring(0, rest.indexOf(' ')) : rest;
                    class_3222 player = server.method_3760().getPlayerByName(name);
                    if (player == null) {
                        System.out.println("No player was found");
                    } else {
                        server.getCommands().performPrefixedCommand(new class_2168(server, player),
                                rest.substring(name.length()).trim());
                    }
                }
                case "tick" -> {
                    for (int i = Integer.parseInt(rest); i > 0; i--) level.method_18765(() -> true);
                }
                case "suggest" -> {
                    try {
                        System.out.println(String.join(", ", server.getCommands().method_9235()
                                .getCompletionSuggestions(typed.replaceFirst("^/", ""), server.createCommandSourceStack())
                                .join().getList()));
                    } catch (CommandSyntaxException e) {
                        System.out.println(e.getMessage());
                    }
                }
                case "entities" -> {
                    Map<String, Integer> counts = new TreeMap<>();
                    for (class_1297 entity : level.method_27909()) {
                        counts.merge(class_1299.method_5890(entity.method_5864()).method_12832(), 1, Integer::sum);
                    }
                    counts.forEach((name, count) -> System.out.println(name + ": " + count));
                    System.out.println(counts.values().stream().mapToInt(Integer::intValue).sum() + " entities");
                }
                default -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
            }
        }
        System.out.println("Stopping the server");
    }
}
