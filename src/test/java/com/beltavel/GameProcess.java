/*
 * Test helper: starts the stand-in game the way the README does (the loader stand-in, so the
 * mixins apply) in a game folder of its own, feeds it console lines and collects what it prints.
 */
package com.beltavel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

final class GameProcess {
    final Path dir;
    final List<String> props = new ArrayList<>();
    /** The JVM's main class: the loader stand-in, or a test class that runs it. */
    String main = "net.fabricmc.loader.impl.Launcher";

    GameProcess(Path dir) { this.dir = dir; }

    GameProcess with(String key, String value) {
        props.add("-D" + key + "=" + value);
        return this;
    }

    /**
     * Runs the console lines (quit is added) and returns every line the game printed on stdout.
     * A line "sleep MS" is not sent: the input pauses there, as a player would.
     */
    List<String> run(String... lines) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path")));
        cmd.addAll(props);
        cmd.add(main);
        Process p = new ProcessBuilder(cmd).directory(dir.toFile())
                .redirectError(dir.resolve("stderr.log").toFile()).start();
        var reader = java.util.concurrent.CompletableFuture.supplyAsync(() -> {
            try { return new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8); }
            catch (IOException e) { throw new java.io.UncheckedIOException(e); }
        });
        try (var in = p.getOutputStream()) {
            for (String line : lines) {
                if (line.startsWith("sleep ")) {
                    in.flush();
                    Thread.sleep(Long.parseLong(line.substring(6)));
                } else {
                    in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            in.write("quit\n".getBytes(StandardCharsets.UTF_8));
        }
        if (!p.waitFor(120, TimeUnit.SECONDS)) p.destroyForcibly().waitFor();
        String out = reader.join();
        if (p.exitValue() != 0) {
            throw new AssertionError("game exited with " + p.exitValue() + "\n" + out
                    + Files.readString(dir.resolve("stderr.log")));
        }
        return out.lines().collect(Collectors.toList());
    }

    /** The lines starting with a tag, e.g. "[screen]", without the tag. */
    static List<String> tagged(List<String> out, String tag) {
        return out.stream().filter(l -> l.startsWith(tag + " "))
                .map(l -> l.substring(tag.length() + 1)).collect(Collectors.toList());
    }

    /** Writes config/beltavel.json, as a player's earlier session would have left it. */
    static void writeConfig(Path dir, String json) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config").resolve("beltavel.json"), json);
    }

    static String config(Path dir) throws IOException {
        return Files.readString(dir.resolve("config").resolve("beltavel.json"));
    }
}
