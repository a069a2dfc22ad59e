/*
 * Stand-in for Fabric Loader's loader implementation: finds every fabric.mod.json on the class
 * path, reads id, name, version, entrypoints and mixin configs from each with Gson, and serves
 * them through the FabricLoader API. Built-in mods as Fabric adds them: minecraft, fabricloader,
 * java. Dependencies are not checked.
 */
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoaderImpl implements FabricLoader {
    /** The name of the metadata file each mod carries at its root. */
    public static final String MOD_JSON = "fabric.mod.json";

    private static FabricLoaderImpl instance;

    /** The class loader the game runs in, set by the Launcher; null when not launched through it. */
    private static volatile ClassLoader gameLoader;

    private final Map<String, Mod> mods = new LinkedHashMap<>();
    /** One instance per entrypoint class, shared by every entrypoint name that names it. */
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized FabricLoaderImpl get() {
        if (instance == null) {
            ClassLoader scan = gameLoader != null ? gameLoader : FabricLoaderImpl.class.getClassLoader();
            instance = new FabricLoaderImpl(scan);
        }
        return instance;
    }

    static void setGameLoader(ClassLoader loader) {
        gameLoader = loader;
    }

    private FabricLoaderImpl(ClassLoader scan) {
        try {
            Enumeration<URL> found = scan.getResources(MOD_JSON);
            while (found.hasMoreElements()) {
                URL url = found.nextElement();
                Mod mod = read(url);
                if (mods.containsKey(mod.id)) {
                    System.err.println("[loader] duplicate mod id '" + mod.id + "' in " + url + ", ignored");
                } else {
                    mods.put(mod.id, mod);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("could not list " + MOD_JSON + " files", e);
        }
        builtin("minecraft", "Minecraft", "1.21.11");
        // The loader reports a fixed version here, unlike Fabric Loader, which reports its own
        // version.
        builtin("fabricloader", "Fabric Loader", "0.0.0+standin");
        builtin("java", "Java", System.getProperty("java.specification.version", "17"));
    }

    private void builtin(String id, String name, String version) {
        mods.putIfAbsent(id, new Mod(id, name, version, Map.of(), List.of()));
    }

    private static Mod read(URL url) {
        JsonObject json;
        try (InputStream in = url.openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("could not read " + url, e);
        }
        if (!json.has("id")) throw new IllegalStateException(url + " has no \"id\"");
        String id = json.get("id").getAsString();
        // A missing version falls back to "0.0.0" here, unlike Fabric Loader, which rejects a
        // fabric.mod.json without a version.
        String version = json.has("version") ? json.get("version").getAsString() : "0.0.0";
        String name = json.has("name") ? json.get("name").getAsString() : id;
        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        if (json.has("entrypoints")) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("entrypoints").entrySet()) {
                List<String> classes = new ArrayList<>();
                // The adapter named in the object form is ignored here, and create builds every
                // class with its no-argument constructor, unlike Fabric Loader, which hands the
                // entry to that language adapter.
                for (JsonElement value : e.getValue().getAsJsonArray()) {
                    // Either "a.b.C" or {"adapter": ..., "value": "a.b.C"}.
                    classes.add(value.isJsonObject() ? value.getAsJsonObject().get("value").getAsString()
                            : value.getAsString());
                }
                entrypoints.put(e.getKey(), classes);
            }
        }
        List<String> mixins = new ArrayList<>();
        if (json.has("mixins")) {
            JsonArray array = json.getAsJsonArray("mixins");
            for (JsonElement value : array) {
                if (value.isJsonObject()) {
                    JsonObject o = value.getAsJsonObject();
                    // A config limited to the server side does not apply to this client.
                    if (o.has("environment") && "server".equals(o.get("environment").getAsString())) continue;
                    mixins.add(o.get("config").getAsString());
                } else {
                    mixins.add(value.getAsString());
                }
            }
        }
        return new Mod(id, name, version, entrypoints, mixins);
    }

    /** The mixin config files named by the loaded mods, in mod order, each with its mod's id. */
    Map<String, String> mixinConfigs() {
        Map<String, String> all = new LinkedHashMap<>();
        for (Mod mod : mods.values()) for (String config : mod.mixins) all.putIfAbsent(config, mod.id);
        return all;
    }

    @Override
    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    /**
     * This stub always returns false, unlike Fabric Loader, which reads the fabric.development
     * system property.
     */
    @Override
    public boolean isDevelopmentEnvironment() {
        // A player's game is never a development run, whatever the options.
        return false;
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    @Override
    public Collection<ModContainer> getAllMods() {
        return Collections.unmodifiableCollection(new ArrayList<>(mods.values()));
    }

    @Override
    public <T> List<T> getEntrypoints(String name, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (EntrypointContainer<T> c : getEntrypointContainers(name, type)) out.add(c.getEntrypoint());
        return out;
    }

    @Override
    public <T> List<EntrypointContainer<T>> getEntrypointContainers(String name, Class<T> type) {
        List<EntrypointContainer<T>> out = new ArrayList<>();
        for (Mod mod : mods.values()) {
            for (String className : mod.entrypoints.getOrDefault(name, List.of())) {
                T entry = type.cast(create(mod, name, className, type));
                out.add(new EntrypointContainer<>() {
                    @Override public T getEntrypoint() { return entry; }
                    @Override public ModContainer getProvider() { return mod; }
                });
            }
        }
        return out;
    }

    private synchronized Object create(Mod mod, String name, String className, Class<?> type) {
        ClassLoader cl = type.getClassLoader() != null ? type.getClassLoader()
                : gameLoader != null ? gameLoader : Thread.currentThread().getContextClassLoader();
        try {
            Class<?> c = Class.forName(className, true, cl);
            if (!type.isAssignableFrom(c)) {
                throw new IllegalStateException("entrypoint '" + name + "' of mod " + mod.id + ": "
                        + className + " is not a " + type.getName());
            }
            Object made = instances.get(c);
            if (made == null) {
                made = c.getDeclaredConstructor().newInstance();
                instances.put(c, made);
            }
            return made;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("could not create entrypoint '" + name + "' of mod " + mod.id
                    + ": " + className, e);
        }
    }

    /** One loaded mod: its container and metadata at once. */
    private static final class Mod implements ModContainer, ModMetadata {
        final String id;
        final String name;
        final Version version;
        final Map<String, List<String>> entrypoints;
        final List<String> mixins;

        Mod(String id, String name, String version, Map<String, List<String>> entrypoints, List<String> mixins) {
            this.id = id;
            this.name = name;
            this.version = () -> version;
            this.entrypoints = entrypoints;
            this.mixins = mixins;
        }

        @Override public ModMetadata getMetadata() { return this; }
        @Override public String getId() { return id; }
        @Override public String getName() { return name; }
        @Override public Version getVersion() { return version; }
        @Override public String toString() { return id + " " + version.getFriendlyString(); }
    }
}
