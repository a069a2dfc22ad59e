/*
 * Holds the cosmetic catalog, loaded once from a bundled JSON resource at class initialization,
 * and decides what the local player and others are shown wearing. The local choice lives in
 * Config.get().cosmetics (slot id to item id) and per-item fits in cosmeticFit. worn() first
 * migrates old saved ids once, then polls the launcher's sync file, then filters out unknown or
 * locked items. set() writes the config and republishes the file at once. Lock checks read live
 * game state through ownTier and ownGrant, so results can change between frames.
 */
package com.beltavel.latest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.beltavel.config.Config;
import com.beltavel.gfx.Game;
import com.beltavel.gfx.Online;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_746;
import net.minecraft.class_8685;

/**
 * The cosmetic catalog: one equipped item per slot. Selection persists in
 * {@link Config}.
 */
public final class Cosmetics {

    private Cosmetics() {}

    /** A cosmetic rack. */
    public record Slot(String id, String name) {}

    /** The slots, in tab order. */
    public static final List<Slot> SLOTS = List.of(
            new Slot("cape", "Capes"),
            new Slot("head", "Head"),
            new Slot("face", "Face"),
            new Slot("back", "Back"),
            new Slot("pet", "Pets"),
            new Slot("wings", "Wings"));

    /** The full catalog, read from the bundled {@code cosmetics/index.json}. */
    public static final List<Item> ITEMS = catalog();

    /** Parses the bundled catalog; an unreadable index is an empty rack, not a crash. */
    private static List<Item> catalog() {
        // Runs during static initialization, while fields declared further down (migrated, MODELS,
        // START) are not yet set, so this method must not use them.
        List<Item> out = new ArrayList<>();
        try (InputStream in = Cosmetics.class.getResourceAsStream(
                "/assets/beltavel/cosmetics/index.json")) {
            if (in == null) return List.of();
            // Expects a top-level object with an items array; any other shape throws and lands in
            // the catch below.
            JsonArray arr = JsonParser
                    .parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("items");
            for (JsonElement e : arr) {
                JsonObject o = e.getAsJsonObject();
                // id, name and slot are required: a missing one makes get() return null and
                // getAsString() throw, which empties the whole catalog rather than skipping this
                // entry. tier defaults to 0 and grant to null, so an entry with neither is open to
                // everyone.
                out.add(new Item(o.get("id").getAsString(), o.get("name").getAsString(),
                        o.get("slot").getAsString(),
                        o.has("tier") ? o.get("tier").getAsInt() : 0,
                        o.has("grant") ? o.get("grant").getAsString() : null));
            }
        } catch (Exception ignored) {
            return List.of();
        }
        return Collections.unmodifiableList(out);
    }

    public record Item(String id, String name, String slot, int tier, String grant) {
        /** Locked when the item's tier exceeds yours or its grant is unclaimed. */
        public boolean locked() {
            // Evaluated against live state on every call. The grant string is only tested for
            // presence; the claim is looked up by the item's id. Example: tier 2 with ownTier() 1
            // is locked, and tier 0 with a grant stays locked until ownGrant(id) is true.
            return tier > ownTier() || (grant != null && !ownGrant(id));
        }
    }

    /** Items in a given slot, in catalog order. */
    public static List<Item> inSlot(String slot) {
        // Returns a new mutable list on each call; an unknown slot gives an empty list.
        List<Item> out = new ArrayList<>();
        for (Item it : ITEMS) if (it.slot().equals(slot)) out.add(it);
        return out;
    }

    /** The item in {@code id}, or null. */
    public static Item item(String id) {
        // The first match wins, so a duplicate id in the index shadows later entries; a null or
        // unknown id finds nothing.
        for (Item it : ITEMS) if (it.id().equals(id)) return it;
        return null;
    }

    /**
     * The worn item id for a slot — empty when none is worn or it is locked.
     * Old saved ids are migrated first, then a launcher-side change is adopted.
     */
    public static String worn(String slot) {
        // Order matters: migration rewrites old ids before a sync poll can publish them, and both
        // run before the value is read. Example: a saved cape of moss becomes sakura here.
        migrate();
        Sync.poll();
        String id = Config.get().cosmetics.getOrDefault(slot, "");
        Item it = item(id);
        // A locked item only reads as empty; the saved choice stays in the config and comes back
        // once the lock lifts.
        return (it == null || it.locked()) ? "" : id;
    }

    /**
     * Another player's worn item for a slot, from the online cache — empty
     * when they wear none, their tier can't justify it, or the grant is missing.
     */
    public static String wornBy(UUID player, String slot) {
        // Stripping the four dashes from UUID.toString gives the 32-hex-digit key that the Online
        // lookups take here.
        String uuid = player.toString().replace("-", "");
        Item it = item(Online.cosmetic(uuid, slot));
        // Rejects ids unknown to the local catalog and ids reported for a different slot than the
        // one asked for.
        if (it == null || !it.slot().equals(slot)) return "";
        if (it.tier() > Online.tierOf(uuid)) return "";
        // A grant item is shown only if this player holds the grant.
        if (it.grant() != null && !Online.granted(uuid, it.id())) return "";
        return it.id();
    }

    /**
     * Does the local player hold a grant item? In the development environment
     * {@code -Dwindclient.devTier} (1+) grants everything.
     */
    public static boolean ownGrant(String grant) {
        if (FabricLoader.getInstance().isDevelopmentEnvironment()
                && Integer.getInteger("beltavel.devTier", 0) > 0) return true;
        class_746 p = Game.player();
        // Keyed by the undashed UUID text, the same form wornBy uses; no local player means
        // nothing is granted.
        return p != null && Online.granted(
                p.method_5667().toString().replace("-", ""), grant);
    }

    /**
     * The local player's W+ tier from their player list entry. In the
     * development environment {@code -Dwindclient.devTier} forces a tier.
     */
    public static int ownTier() {
        // A devTier of 0 or unset falls through to the real lookup even in development.
        if (FabricLoader.getInstance().isDevelopmentEnvironment()) {
            int dev = Integer.getInteger("beltavel.devTier", 0);
            if (dev > 0) return dev;
        }
        class_746 p = Game.player();
        class_634 net = Game.mc().method_1562();
        // Before joining a world there is no player or network handler, so the tier is 0 and every
        // tiered item is locked.
        if (p == null || net == null) return 0;
        class_640 entry = net.method_2871(p.method_5667());
        return entry == null ? 0 : Online.plusTier(entry);
    }

    /** Equip {@code id} in {@code slot}, or take it off with empty. */
    public static void set(String slot, String id) {
        // A null id is stored as empty, which worn() treats as nothing worn. No lock check happens
        // here; worn() filters locked items when it reads.
        Config.get().cosmetics.put(slot, id == null ? "" : id);
        Config.markDirty();
        Sync.publish();
    }

    /** Finite floats pinned to a range; non-finite values become 0. */
    private static float clamp(float v, float lo, float hi) {
        // NaN and infinities become 0 even when 0 lies outside the range. Example: clamp(9, -6, 6)
        // is 6, clamp(0.2, 0.5, 1.5) is 0.5.
        return Float.isFinite(v) ? Math.max(lo, Math.min(hi, v)) : 0f;
    }

    /** The saved fit for an item, or null. */
    static float[] fit(String id) {
        return Config.get().cosmeticFit.get(id);
    }

    /**
     * Cross-process sync with the launcher wardrobe, over one file next to the
     * path given by {@code -Dbeltavel.sync}.
     */
    static final class Sync {
        /**
         * Resolved once at class load; null when the property is absent or blank, which makes poll
         * and publish no-ops.
         */
        private static final Path FILE = file();
        /**
         * seen starts at -1 so the first existing file is always read; checked starts at 0 so the
         * first poll is never throttled.
         */
        private static long seen = -1, checked;
        private static Path file() {
            String p = System.getProperty("beltavel.sync");
            if (p == null || p.isBlank()) return null;
            // Example: beltavel.sync=/data/state.json resolves to /data/wind-cosmetics.json.
            return Path.of(p).resolveSibling("wind-cosmetics.json");
        }

        /** Adopts a changed file at most once a second. */
        static void poll() {
            if (FILE == null) return;
            long now = System.currentTimeMillis();
            // worn() calls poll on every read, so this limits disk checks to one per second.
            if (now - checked < 1000) return;
            checked = now;
            try {
                // A missing file is created from the current config so the launcher has something
                // to read.
                if (!Files.exists(FILE)) { publish(); return; }
                long mtime = Files.getLastModifiedTime(FILE).toMillis();
                if (mtime == seen) return; // our own write, or no change
                // Recorded before parsing, so a corrupt file is not parsed again until its
                // timestamp changes.
                seen = mtime;
                JsonObject root = JsonParser
                        .parseString(Files.readString(FILE, StandardCharsets.UTF_8)).getAsJsonObject();
                // Only the launcher, only known slots, only known item ids.
                if (!root.has("from") || !"launcher".equals(root.get("from").getAsString())) return;
                Map<String, String> worn = Config.get().cosmetics;
                for (Slot sl : SLOTS) {
                    // Slots absent from the file keep their current value; an id not in the
                    // catalog unequips that slot.
                    if (!root.has(sl.id())) continue;
                    String id = root.get(sl.id()).getAsString();
                    worn.put(sl.id(), item(id) == null ? "" : id);
                }
                // A present fit object replaces all saved fits; entries for unknown items,
                // non-arrays and arrays shorter than five are dropped, and elements past the fifth
                // are ignored.
                if (root.has("fit") && root.get("fit").isJsonObject()) {
                    Map<String, float[]> fit = Config.get().cosmeticFit;
                    fit.clear();
                    for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("fit").entrySet()) {
                        if (item(e.getKey()) == null || !e.getValue().isJsonArray()) continue;
                        JsonArray a = e.getValue().getAsJsonArray();
                        if (a.size() < 5) continue;
                        // Clamped by position: the first three to [-6, 6], the fourth to [0.5,
                        // 1.5], the fifth to [-45, 45]. Example: [10, 0, 0, 2, -90] is stored as
                        // [6, 0, 0, 1.5, -45].
                        fit.put(e.getKey(), new float[] {
                                clamp(a.get(0).getAsFloat(), -6f, 6f),
                                clamp(a.get(1).getAsFloat(), -6f, 6f),
                                clamp(a.get(2).getAsFloat(), -6f, 6f),
                                clamp(a.get(3).getAsFloat(), 0.5f, 1.5f),
                                clamp(a.get(4).getAsFloat(), -45f, 45f) });
                    }
                }
                // Runs for any launcher file that parsed, even when nothing changed, so Config
                // saves what was adopted.
                Config.markDirty();
            } catch (Exception ignored) {
                // Mid-write or corrupt: skip this cycle, the writer's next save retries.
            }
        }

        /**
         * Writes the full state every time: every slot (empty when unset), every saved fit and
         * from=game, replacing the whole file.
         */
        static void publish() {
            if (FILE == null) return;
            try {
                JsonObject root = new JsonObject();
                for (Slot sl : SLOTS) root.addProperty(sl.id(), Config.get().cosmetics.getOrDefault(sl.id(), ""));
                JsonObject fit = new JsonObject();
                for (Map.Entry<String, float[]> e : Config.get().cosmeticFit.entrySet()) {
                    JsonArray a = new JsonArray();
                    for (float v : e.getValue()) a.add(v);
                    fit.add(e.getKey(), a);
                }
                root.add("fit", fit);
                root.addProperty("from", "game");
                Files.writeString(FILE, root.toString(), StandardCharsets.UTF_8);
                // Remember our own write so the next poll doesn't re-read it.
                seen = Files.getLastModifiedTime(FILE).toMillis();
            } catch (Exception ignored) {}
        }
    }

    /** Quietly renames items saved under old ids. */
    private static boolean migrated;
    /**
     * Runs at most once per process; the flag is set before any work.
     */
    private static void migrate() {
        if (migrated) return;
        migrated = true;
        Map<String, String> worn = Config.get().cosmetics;
        boolean changed = false;
        String cape = worn.get("cape");
        // Only a cape id no longer in the catalog is renamed; known old ids map to their
        // replacements and anything else is cleared.
        if (cape != null && item(cape) == null) {
            worn.put("cape", switch (cape) {
                case "wind" -> "gust";
                case "moss" -> "sakura";
                case "midnight" -> "galaxy";
                case "mono" -> "storm";
                default -> "";
            });
            changed = true;
        }
        // The old accessory entry moves into the head or wings slot.
        String accessory = worn.remove("accessory");
        // The accessory key is always removed. crown and halo keep their id in head, tophat
        // becomes wizard_hat, wings becomes angel_wings in the wings slot, and any other value is
        // dropped; each overwrites what that slot held.
        if (accessory != null) {
            switch (accessory) {
                case "crown", "halo" -> worn.put("head", accessory);
                case "tophat" -> worn.put("head", "wizard_hat");
                case "wings" -> worn.put("wings", "angel_wings");
                default -> {}
            }
            changed = true;
        }
        if (changed) Config.markDirty();
    }

    /** 24 fps — the frame clock animated cosmetics run on. */
    private static final float FPS = 24f;
    private static final long START = System.nanoTime();
    /**
     * Seconds since class load times 24, wrapped at 96, so the value runs from 0 to just under 96
     * and repeats every 4 seconds. Example: 5 s gives 120 % 96 = 24.
     */
    static float frame() { return (float) ((System.nanoTime() - START) / 1e9 * FPS % 96); }

    /** A cosmetic's model, loaded on first use and kept for good. */
    static CosmeticModel model(String id) {
        // Failed loads are cached too, so loading is attempted only once.
        if (!MODELS.containsKey(id)) MODELS.put(id, CosmeticModel.load(id));
        // Returns whatever load produced, possibly null; the containsKey test is what makes a
        // stored null count as loaded.
        return MODELS.get(id);
    }
    /**
     * Filled lazily by model() and never evicted.
     */
    private static final Map<String, CosmeticModel> MODELS = new HashMap<>();

    /** Strips the skin's own cape when a cosmetic cape is worn. */
    public static class_8685 withCape(class_8685 textures) {
        // Checks the local player's worn cape through worn(), which also runs migration and a sync
        // poll.
        if (worn("cape").isEmpty()) return textures;
        return withoutCape(textures);
    }

    /** The skin set with its cape channel stripped. */
    public static class_8685 withoutCape(class_8685 textures) {
        // With no second component there is nothing to strip and the same instance is returned;
        // otherwise a copy is built with that component null and the other four passed through.
        if (textures.comp_1627() == null) return textures;
        return new class_8685(textures.comp_1626(), null, textures.comp_1628(),
                textures.comp_1629(), textures.comp_1630());
    }
}
