/*
 * Stand-in for Minecraft 1.21.11's ResourcePackManager (class_3283). It knows the built-in "vanilla"
 * pack and every folder pack under `resourcepacks/` in the game folder ("file/<folder>"). Enabled packs,
 * bottom to top: vanilla, then the ids listed in options.txt's `resourcePacks:[...]` line that exist,
 * then any other pack that is required (method_14464). reload() rescans and re-reads each enabled
 * pack's client namespaces (method_14406); the client's resource reload calls it.
 */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class class_3283 {
    private static final String VANILLA = "vanilla";

    private final Path packsDir;
    private final Path optionsFile;
    private final Map<String, class_3288> profiles = new LinkedHashMap<>();
    private final List<class_3288> enabled = new ArrayList<>();
    private final Map<String, Set<String>> namespaces = new LinkedHashMap<>();
    private boolean loaded;

    public class_3283(File gameDir) {
        this.packsDir = gameDir.toPath().resolve("resourcepacks");
        this.optionsFile = gameDir.toPath().resolve("options.txt");
    }

    /** The enabled packs, bottom to top. */
    public synchronized Collection<class_3288> method_14444() {
        if (!loaded) reload();
        return List.copyOf(enabled);
    }

    /** Host: rescans the packs, rebuilds the enabled list and reads each enabled pack's namespaces. */
    public synchronized void reload() {
        loaded = true;
        profiles.clear();
        profiles.put(VANILLA, new class_3288(VANILLA, class_2561.method_43470("Default"), true, null));
        if (Files.isDirectory(packsDir)) {
            try (Stream<Path> children = Files.list(packsDir)) {
                children.filter(Files::isDirectory).sorted().forEach(dir -> {
                    String folder = dir.getFileName().toString();
                    String id = "file/" + folder;
                    profiles.put(id, new class_3288(id, class_2561.method_43470(folder), false, dir));
                });
            } catch (IOException e) {
                System.err.println("resourcepacks: " + e);
            }
        }
        enabled.clear();
        enabled.add(profiles.get(VANILLA));
        for (String id : selectedIds()) {
            class_3288 profile = profiles.get(id);
            if (profile != null && !enabled.contains(profile)) enabled.add(profile);
        }
        for (class_3288 profile : profiles.values()) {
            if (profile.method_14464() && !enabled.contains(profile)) enabled.add(profile);
        }
        namespaces.clear();
        for (class_3288 profile : enabled) {
            class_3259 pack = profile.openPack();
            namespaces.put(profile.method_14463(), pack == null ? Set.of("minecraft")
                : Set.copyOf(pack.method_14406(class_3264.field_14188)));
        }
        System.err.println("resource packs: " + namespaces);
    }

    /** Host: the client namespaces each enabled pack provided at the last reload, bottom to top. */
    public synchronized Map<String, Set<String>> namespaces() {
        if (!loaded) reload();
        return new LinkedHashMap<>(namespaces);
    }

    /** The pack ids chosen in options.txt (`resourcePacks:["vanilla","file/X"]`), or none. */
    private List<String> selectedIds() {
        List<String> ids = new ArrayList<>();
        if (!Files.isRegularFile(optionsFile)) return ids;
        try {
            for (String line : Files.readAllLines(optionsFile, StandardCharsets.UTF_8)) {
                if (!line.startsWith("resourcePacks:")) continue;
                for (JsonElement e : JsonParser.parseString(line.substring("resourcePacks:".length())).getAsJsonArray()) {
                    ids.add(e.getAsString());
                }
            }
        } catch (Exception e) {
            System.err.println("options.txt resourcePacks: " + e);
        }
        return ids;
    }
}
