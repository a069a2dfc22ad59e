/*
 * Keeps a list of [name, address] pairs that starts as a built-in list, is replaced by the cached
 * JSON copy when that parses to any entries, and is replaced again when the asynchronous fetch
 * succeeds. SERVERS is volatile and always swapped as a whole list, so readers on other threads
 * see either the old or the new list, never a half-built one. index(), is() and title() look
 * entries up by lowercase address, and stale() decides which saved server entries to drop, using
 * the star prefix that title() writes.
 */
package com.beltavel.gfx;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.beltavel.config.Config;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.class_310;
import net.minecraft.class_642;

/**
 * Featured servers: a built-in list, replaced by the copy cached in the config
 * folder and refreshed asynchronously from the list endpoint. Featured entries
 * are pinned in the server list with a ★.
 */
public final class Featured {
    private static final URI LIST = URI.create(
            System.getProperty("beltavel.servers", "https://servers-api.example/servers"));
    /** A bare lowercase host with an optional port. */
    private static final Pattern ADDRESS = Pattern.compile("^[a-z0-9.-]+(:\\d{1,5})?$");
    /** [name, address] pairs. */
    public static volatile List<String[]> SERVERS = List.of(
            new String[]{"ExampleSMP", "smp.example"},
            new String[]{"ExamplePvP", "pvp.example"});
    /** Addresses (and their subdomains) whose saved entries are always stale. */
    public static final List<String> RETIRED = List.of("retired.example");

    static {
        // Runs once, when the class is first used: a missing cache or one with no valid entries
        // keeps the built-in list, and the fetch starts either way.
        List<String[]> saved = parse(read());
        if (!saved.isEmpty()) SERVERS = saved;
        refresh();
    }

    private Featured() {}

    private static Path cacheFile() {
        return class_310.method_1551().field_1697.toPath().resolve("config").resolve("beltavel-servers.json");
    }

    private static String read() {
        try { return Files.readString(cacheFile(), StandardCharsets.UTF_8); }
        catch (Exception ignored) { return null; }
    }

    /** {"servers": [{name, address}]} -> valid, de-duplicated [name, address] pairs (at most 50); empty on any fault outside an entry. */
    private static List<String[]> parse(String json) {
        List<String[]> out = new ArrayList<>();
        if (json == null) return out;
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("servers")) {
                String name, address;
                try {
                    JsonObject o = e.getAsJsonObject();
                    name = o.get("name").getAsString().trim();
                    address = o.get("address").getAsString().trim().toLowerCase(Locale.ROOT);
                } catch (RuntimeException bad) { continue; }
                // An entry is skipped for an empty or over-40-character name, an address that is
                // not a bare host with optional port, or an address already taken; a wrong type or
                // missing field skips it the same way.
                if (name.isEmpty() || name.length() > 40 || !ADDRESS.matcher(address).matches()
                        || out.stream().anyMatch(s -> s[1].equals(address))) continue;
                // The section sign is stripped so names cannot add formatting codes to the pinned
                // title.
                out.add(new String[]{name.replace("\u00A7", ""), address});
                if (out.size() >= 50) break;
            }
        } catch (Exception e) { out.clear(); }
        return out;
    }

    /** Async best-effort: any failure (offline, server gone) leaves the current list in place. */
    private static void refresh() {
        HttpClient http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();
        HttpRequest request = HttpRequest.newBuilder(LIST).timeout(Duration.ofSeconds(8)).GET().build();
        http.sendAsync(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).thenAccept(res -> {
            if (res.statusCode() != 200) return;
            List<String[]> list = parse(res.body());
            // An empty result only replaces the list when the response really carries a servers array.
            if (list.isEmpty() && !res.body().contains("\"servers\"")) return;
            // List.copyOf publishes an unmodifiable list.
            SERVERS = List.copyOf(list);
            try {
                // Writing a temporary file and moving it over the cache means a failed write
                // leaves the old cache in place; the raw body is stored, and parse() filters it
                // again on the next start.
                Path file = cacheFile(), temp = file.resolveSibling("beltavel-servers.json.tmp");
                Files.createDirectories(file.getParent());
                Files.writeString(temp, res.body(), StandardCharsets.UTF_8);
                Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception ignored) {}
        }).exceptionally(e -> null); // request failures are ignored
    }

    /** Whether featured servers are enabled in the config. */
    public static boolean shown() { return Config.get().partnerServers; }

    /** Whether this server entry is one of the featured ones. */
    public static boolean is(class_642 server) {
        // An address with a port matches only an entry stored with that same port, since index()
        // compares whole strings.
        return shown() && server != null && index(server.field_3761) >= 0;
    }

    /** Whether a saved entry should be removed: a retired address, or a pinned entry that is no longer featured. */
    public static boolean stale(class_642 server) {
        if (server == null) return false;
        String a = server.field_3761 == null ? "" : server.field_3761.trim().toLowerCase(Locale.ROOT);
        boolean pinned = server.field_3752 != null && server.field_3752.startsWith("\u00A76\u2605 ");
        // Retired hosts match exactly or as a subdomain, e.g. "mc.retired.example"; the leading
        // dot keeps "xretired.example" from matching.
        if (RETIRED.contains(a) || RETIRED.stream().anyMatch(r -> a.endsWith("." + r))) return true;
        // Pinned rows go stale when featured servers are turned off or their address has left the
        // list.
        return pinned && (!shown() || index(a) < 0);
    }

    /** Index into [SERVERS], or -1. */
    public static int index(String address) {
        if (address == null) return -1;
        String a = address.trim().toLowerCase(Locale.ROOT);
        // The volatile list is read once into a local so the loop sees one list even if a refresh
        // swaps it meanwhile.
        List<String[]> list = SERVERS;
        for (int i = 0; i < list.size(); i++) if (list.get(i)[1].equals(a)) return i;
        return -1;
    }

    /** The pinned row's display name. */
    public static String title(int index) {
        String[] s = SERVERS.get(index);
        // This prefix must stay equal to the one stale() checks, or pinned rows are no longer
        // recognised.
        return "\u00A76\u2605 \u00A7f" + s[0] + " \u00A77" + s[1];
    }
}
