/* Stand-in for Minecraft 1.21.11's LevelStorage (class_32): the worlds under GAMEDIR/saves, one
 * folder each with a small level.json (display name, last played). */
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public class class_32 {
    private static final String LEVEL_FILE = "level.json";

    private final Path savesDir;

    public class_32(Path savesDir) {
        this.savesDir = savesDir;
    }

    /** The world folders. */
    public class_7410 method_235() {
        List<Path> levels = new ArrayList<>();
        if (Files.isDirectory(savesDir)) {
            try (Stream<Path> list = Files.list(savesDir)) {
                // A world is recognised by a level.json file, not by the level.dat NBT file that
                // Minecraft's LevelStorage reads.
                list.filter(p -> Files.isRegularFile(p.resolve(LEVEL_FILE))).sorted().forEach(levels::add);
            } catch (IOException e) {
                // A listing failure is rethrown as an unchecked RuntimeException here, whereas
                // Minecraft's method declares its own checked LevelStorageException.
                throw new RuntimeException("Couldn't read " + savesDir, e);
            }
        }
        return new class_7410(levels);
    }

    /** Summaries of the listed worlds, read in the background. */
    public CompletableFuture<List<class_34>> method_43417(class_7410 list) {
        return CompletableFuture.supplyAsync(() -> {
            List<class_34> out = new ArrayList<>();
            for (Path level : list.levels()) {
                JsonObject json = read(level);
                if (json == null) continue;
                String folder = level.getFileName().toString();
                String name = json.has("name") ? json.get("name").getAsString() : folder;
                long lastPlayed = json.has("lastPlayed") ? json.get("lastPlayed").getAsLong() : 0L;
                out.add(new class_34(folder, name, lastPlayed, level.resolve("icon.png")));
            }
            return out;
        });
    }

    /** True when the world folder exists. */
    boolean exists(String folder) {
        return Files.isRegularFile(savesDir.resolve(folder).resolve(LEVEL_FILE));
    }

    /** Creates a new world folder named after the world. */
    void create(String folder) {
        write(savesDir.resolve(folder), folder, System.currentTimeMillis());
    }

    /** Marks the world as played now. */
    void touch(String folder) {
        Path level = savesDir.resolve(folder);
        JsonObject json = read(level);
        String name = json != null && json.has("name") ? json.get("name").getAsString() : folder;
        write(level, name, System.currentTimeMillis());
    }

    private static JsonObject read(Path level) {
        try {
            return JsonParser.parseString(Files.readString(level.resolve(LEVEL_FILE), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static void write(Path level, String name, long lastPlayed) {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("lastPlayed", lastPlayed);
        try {
            Files.createDirectories(level);
            Files.writeString(level.resolve(LEVEL_FILE), json.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't write " + level, e);
        }
    }

    /** A listing of world folders. */
    public record class_7410(List<Path> levels) {
    }
}
