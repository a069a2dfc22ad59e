/*
 * Builds a newest-first history mixing local worlds and joined servers. joined rewrites a small
 * JSON file of server visits, newest first; load reads that file, resolves names and icons against
 * the saved server list and Featured, then merges in the world summaries once their future
 * completes and sorts everything by last-played time.
 */
package com.beltavel.gfx;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_310;
import net.minecraft.class_34;
import net.minecraft.class_641;
import net.minecraft.class_642;

/** Recently played worlds and servers. Worlds come from Minecraft's own save list;
 *  servers are stored here when we join one, since Minecraft doesn't keep a
 *  "last played" timestamp for server entries. */
public final class Recent {
    private Recent() {}

    /** A history entry: a world (world set) or a server (world null). */
    public record Entry(String name, String detail, long lastPlayed, String world,
            String address, Path iconFile, byte[] iconBytes) {
        public boolean isWorld() { return world != null; }
        /** Key for this entry's icon texture, limited to identifier-safe characters. */
        public String iconKey() {
            // Example: world "My World!" gives "world_my_world_", server "Host.Net:25565" gives
            // "server_host.net_25565".
            return (isWorld() ? "world_" + world : "server_" + address)
                .toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
        }
    }

    /**
     * Maximum number of server entries kept in the file, the newest one included.
     */
    private static final int KEEP = 20;

    private static Path file() {
        // Resolved on every call, so it follows whatever directory field_1697 holds at that
        // moment.
        return class_310.method_1551().field_1697.toPath().resolve("config").resolve("beltavel-recent.json");
    }

    /** Record that we just joined a server, keeping the newest entries per address. */
    public static void joined(String name, String address) {
        if (address == null || address.isBlank()) return;
        try {
            JsonArray old = read();
            JsonArray next = new JsonArray();
            JsonObject top = new JsonObject();
            // A null or blank name falls back to the address.
            top.addProperty("name", (name != null && !name.isBlank()) ? name : address);
            top.addProperty("address", address);
            top.addProperty("time", System.currentTimeMillis());
            next.add(top);
            for (JsonElement e : old) {
                if (next.size() >= KEEP) break;
                JsonObject o = e.getAsJsonObject();
                // Older entries for the same address, compared ignoring case, are dropped so each
                // server appears once.
                if (!o.get("address").getAsString().equalsIgnoreCase(address)) next.add(o);
            }
            Files.createDirectories(file().getParent());
            // Any exception along the way is swallowed; callers get no error.
            Files.writeString(file(), next.toString(), StandardCharsets.UTF_8);
        } catch (Exception ignored) {}
    }

    private static JsonArray read() {
        try {
            if (!Files.exists(file())) return new JsonArray();
            // A missing, unreadable or non-array file reads as empty.
            return JsonParser.parseString(Files.readString(file(), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (Exception e) { return new JsonArray(); }
    }

    /** Most-recent `count` entries across worlds + servers, newest first. World
     *  summaries are read asynchronously. */
    public static CompletableFuture<List<Entry>> load(int count) {
        class_310 mc = class_310.method_1551();
        // Server entries are read synchronously on the calling thread; only the world list is
        // asynchronous.
        List<Entry> servers = servers();
        CompletableFuture<List<class_34>> worlds;
        try {
            worlds = mc.method_1586().method_43417(mc.method_1586().method_235());
        } catch (Exception e) {
            // If starting the world scan throws, only servers end up in the result.
            worlds = CompletableFuture.completedFuture(List.of());
        }
        return worlds.exceptionally(err -> List.of()).thenApply(summaries -> {
            List<Entry> all = new ArrayList<>(servers);
            for (class_34 ls : summaries) {
                // Summaries matching any of these three checks are left out of the history.
                if (ls.method_27021() || ls.method_33784() || ls.method_255()) continue;
                all.add(new Entry(ls.method_252(), "Singleplayer", ls.method_249(),
                    ls.method_248(), null, ls.method_27020(), null));
            }
            // Sorted descending by lastPlayed, so worlds and servers interleave by time.
            all.sort(Comparator.comparingLong(Entry::lastPlayed).reversed());
            // A view of the sorted list cut to count; with fewer entries all of them are returned.
            return all.subList(0, Math.min(count, all.size()));
        });
    }

    private static List<Entry> servers() {
        class_641 list = new class_641(class_310.method_1551());
        // Loads the saved server list so each history entry can pick up its stored name and icon.
        list.method_2981();
        List<Entry> out = new ArrayList<>();
        for (JsonElement e : read()) {
            try {
                // A malformed entry throws here and is skipped without dropping the rest.
                JsonObject o = e.getAsJsonObject();
                String address = o.get("address").getAsString();
                class_642 saved = list.method_44295(address);
                // A non-featured address found in the saved list shows the saved name; otherwise
                // the name written by joined is used.
                String dname = (saved != null && Featured.index(address) < 0) ? saved.field_3752 : o.get("name").getAsString();
                // Featured servers always show their curated name.
                int fi = Featured.index(address);
                // The first element of the featured row is the display name.
                if (fi >= 0) dname = Featured.SERVERS.get(fi)[0];
                // detail and address both carry the address; the icon comes as bytes from the
                // saved entry, or null when the address isn't in the list.
                out.add(new Entry(dname, address, o.get("time").getAsLong(), null,
                    address, null, saved != null ? saved.method_49306() : null));
            } catch (Exception ignored) {}
        }
        return out;
    }
}
