/*
 * Packs target/classes into mods/misavio.jar inside the given folder and starts
 * stubs/target/server.jar with that folder as its working directory. It then writes each console
 * line followed by "stop" and returns everything the process printed. entities() turns that output
 * into one count map per "entities" report.
 */
package com.misavio;

import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

/**
 * Starts the stand-in server as the README does: java -jar stubs/target/server.jar in a run folder of its
 * own, with the mod's jar in mods/. Types the lines at its console, then stop, and gives back what it printed.
 */
final class StandInServer {
    /**
     * The build must set the basedir system property; without it Path.of gets null and throws.
     */
    private static final Path BASEDIR = Path.of(System.getProperty("basedir"));

    static String run(Path folder, List<String> options, String... lines) throws Exception {
        // The jar is rebuilt on every call, so a rerun in the same folder gets the current
        // classes.
        Path modJar = Files.createDirectories(folder.resolve("mods")).resolve("misavio.jar");
        Path classes = BASEDIR.resolve("target/classes");
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(modJar));
             Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Jar entry names need forward slashes, even when the relative path came from
                // Windows.
                jar.putNextEntry(new ZipEntry(classes.relativize(file).toString().replace('\\', '/')));
                Files.copy(file, jar);
            }
        }
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-jar", BASEDIR.resolve("../stubs/target/server.jar").toString()));
        command.addAll(options);
        // stderr is merged into stdout so both land in the returned text.
        Process server = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
        // Closing the writer ends console input after "stop".
        try (Writer console = new OutputStreamWriter(server.getOutputStream(), StandardCharsets.UTF_8)) {
            for (String line : lines) console.write(line + "\n");
            console.write("stop\n");
        }
        // readAllBytes blocks until the process closes its output, so the text covers the whole
        // run.
        String output = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A server still running two minutes after its output ends is killed.
        if (!server.waitFor(2, TimeUnit.MINUTES)) server.destroyForcibly();
        return output;
    }

    /** The counts that each `entities` line printed, in order. */
    static List<Map<String, Integer>> entities(String output) {
        List<Map<String, Integer>> blocks = new ArrayList<>();
        Map<String, Integer> counts = new TreeMap<>();
        for (String line : output.split("\n")) {
            // A line such as "130 entities" closes a block: its number becomes "total" and a new
            // map starts.
            if (line.matches("\\d+ entities")) {
                counts.put("total", Integer.parseInt(line.split(" ")[0]));
                blocks.add(counts);
                counts = new TreeMap<>();
            } else if (line.matches("[a-z_]+: \\d+")) {
                counts.put(line.split(": ")[0], Integer.parseInt(line.split(": ")[1]));
            }
        }
        // Counts after the last report are dropped.
        return blocks;
    }
}
