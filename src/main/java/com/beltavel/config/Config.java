/*
 * Holds the client's persisted settings as one lazily loaded instance that Gson reads from and
 * writes back to a beltavel.json under the config folder. Callers reach it through get(), which
 * loads on first use; load() repairs any map left null so later code can use the maps without null
 * checks. Edits are not written at once: markDirty() stamps the time and flush() writes only after
 * 500 ms without further marks, unless forced.
 */
package com.beltavel.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.beltavel.gfx.Keys;
import com.beltavel.theme.Theme;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_310;
import org.lwjgl.glfw.GLFW;

/** Persisted settings: active theme, per-mod state, cosmetic assignments. */
public final class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Stays null until get() or load() runs; flush() also goes through get(), so saving before
     * loading still loads first.
     */
    private static Config instance;

    public String theme = "oled";
    /** Key held to open the menu, by key name. Null = Right Shift. */
    public String menuKey;
    public Map<String, ModState> mods = new LinkedHashMap<>();
    public Map<String, String> cosmetics = new LinkedHashMap<>();
    public Map<String, float[]> cosmeticFit = new LinkedHashMap<>();
    public boolean motionBlurReset;
    public boolean vanillaMenus;
    public boolean partnerServers = true;

    public static final class ModState {
        public boolean enabled;
        public float x = -1, y = -1; // -1 = unplaced
        public float scale = 1.0f;
        public Map<String, Object> settings = new LinkedHashMap<>();
    }

    public static Config get() {
        if (instance == null) load();
        return instance;
    }

    /** Key code held to open the menu; Right Shift unless one was chosen. */
    public int menuKeyCode() {
        return Keys.code(menuKey, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    public Theme palette() {
        return Theme.shown(Theme.byId(theme));
    }

    public ModState mod(String id, boolean enabledByDefault) {
        // The default is used only when the id is absent, so a stored enabled flag always
        // overrides enabledByDefault, and the returned object is the live map entry that gets
        // saved.
        return mods.computeIfAbsent(id, k -> {
            ModState s = new ModState();
            s.enabled = enabledByDefault;
            return s;
        });
    }

    private static Path file() {
        return class_310.method_1551().field_1697.toPath()
                .resolve("config").resolve("beltavel.json");
    }

    public static void load() {
        try {
            Path f = file();
            // Gson returns null for empty file content, which the check below turns into a fresh
            // Config.
            instance = Files.exists(f)
                    ? GSON.fromJson(Files.readString(f, StandardCharsets.UTF_8), Config.class)
                    : new Config();
        } catch (Exception e) {
            instance = new Config();
        }
        if (instance == null) instance = new Config();
        // Fields missing from the JSON keep their initializers, but an explicit null in the file
        // would leave these maps null.
        if (instance.mods == null) instance.mods = new LinkedHashMap<>();
        if (instance.cosmetics == null) instance.cosmetics = new LinkedHashMap<>();
        if (instance.cosmeticFit == null) instance.cosmeticFit = new LinkedHashMap<>();
    }

    /**
     * A negative value means nothing is waiting to be saved.
     */
    private static long dirtyAt = -1;

    /** Mark unsaved changes; a burst of edits is written out once. */
    public static void markDirty() {
        dirtyAt = System.currentTimeMillis();
    }

    /** Writes out once the edits have settled for 500 ms, or immediately when {@code now} is set. */
    public static void flush(boolean now) {
        // Example: marked at t=1000, flush(false) at 1400 returns since 400 < 500, while at 1500
        // it writes; flush(true) writes whenever something is marked.
        if (dirtyAt < 0 || (!now && System.currentTimeMillis() - dirtyAt < 500)) return;
        // Cleared before writing, so a failed write is not retried until the next markDirty().
        dirtyAt = -1;
        try {
            Path f = file();
            Files.createDirectories(f.getParent());
            Files.writeString(f, GSON.toJson(get()), StandardCharsets.UTF_8);
        } catch (Exception ignored) {}
    }
}
