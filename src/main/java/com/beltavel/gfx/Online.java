/*
 * Polls a remote lookup with the dashless UUIDs of players in the tab list and keeps the latest
 * answer in four volatile snapshots. tick sends at most one request every 30 seconds and never
 * overlaps requests; the async callback validates the reply and replaces the snapshots only after
 * the whole body parsed. The query methods read the snapshots without locking and answer 0, false
 * or "" for unknown players, including before any reply arrives.
 */
package com.beltavel.gfx;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import net.minecraft.class_310;
import net.minecraft.class_640;

/** Asks the lookup service which players in the tab list run Wind Client, along
 *  with their tiers, cosmetics and grants. */
public final class Online {
    private static final URI LOOKUP = URI.create(
        System.getProperty("beltavel.players", "https://players-api.example/online"));
    /** 32 lowercase hex chars, exactly a dashless player UUID. Server replies are
     *  validated against this. */
    private static final Pattern UUID_HEX = Pattern.compile("[0-9a-f]{32}");
    /**
     * One shared client with a 5 s connect timeout; each request adds its own 8 s overall timeout.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(5)).build();

    /** Dashless UUIDs of Wind Client users currently online. Rebuilt wholesale. */
    private static volatile Set<String> wind = Set.of();
    /** Plus tiers (1 or 2) for the same users. Users without a tier are in
     *  {@link #wind} but absent here. */
    private static volatile Map<String, Integer> plus = Map.of();
    /** uuid → slot → item id. */
    private static volatile Map<String, Map<String, String>> cosmetics =
        Map.of();
    /** uuid → granted item ids. */
    private static volatile Map<String, Set<String>> grants = Map.of();
    /**
     * Start time of the last request; used only by tick.
     */
    private static long lastAsk;
    /**
     * Set before sending and cleared first thing in the callback on success or failure, so a
     * hanging request blocks new ones until its timeout completes it.
     */
    private static volatile boolean asking;
    /**
     * Accessor for the profile's UUID, resolved from the first profile read and reused for all
     * later ones.
     */
    private static Method profileId;

    private Online() {}

    /** True if this player was in the last batch the lookup reported as online. */
    public static boolean usesWind(class_640 info) {
        String id = id(info);
        // A null id, when the profile can't be read, always answers false.
        return id != null && wind.contains(id);
    }

    /** Plus tier 1 or 2, or 0 when none (or unknown). */
    public static int plusTier(class_640 info) {
        String id = id(info);
        return id == null ? 0 : plus.getOrDefault(id, 0);
    }

    /**
     * Takes a dashless lowercase UUID directly, the form the snapshots are keyed by.
     */
    public static int tierOf(String uuid) { return plus.getOrDefault(uuid, 0); }

    /** True if this player has been granted the item. */
    public static boolean granted(String uuid, String item) {
        Set<String> items = grants.get(uuid);
        return items != null && items.contains(item);
    }

    /** What this player has equipped in a slot, or "" when nothing is known. */
    public static String cosmetic(String uuid, String slot) {
        Map<String, String> outfit = cosmetics.get(uuid);
        return outfit == null ? "" : outfit.getOrDefault(slot, "");
    }

    /** Dashless profile UUID. The profile accessor is found by reflection, as
     *  either id() or getId(). */
    private static String id(class_640 info) {
        try {
            Object profile = info.method_2966();
            if (profileId == null) {
                // Tries id() first, then getId(); if neither exists the exception is caught below,
                // profileId stays null and the lookup is tried again next call.
                try { profileId = profile.getClass().getMethod("id"); }
                catch (NoSuchMethodException e) { profileId = profile.getClass().getMethod("getId"); }
            }
            UUID id = (UUID) profileId.invoke(profile);
            // Example: 123e4567-e89b-12d3-a456-426614174000 becomes
            // 123e4567e89b12d3a456426614174000, the 32-char lowercase form replies are checked
            // against.
            return id == null ? null : id.toString().replace("-", "");
        } catch (Exception e) {
            return null;
        }
    }

    /** Re-asks every 30 s, sending up to 99 players from the tab list. */
    public static void tick() {
        var mc = class_310.method_1551();
        // No request without a connection, or while one is still in flight.
        if (mc.method_1562() == null || asking) return;
        if (System.currentTimeMillis() - lastAsk < 30_000) return;
        // The timestamp moves before ids are collected, so an empty tab list still waits the full
        // 30 s before trying again.
        lastAsk = System.currentTimeMillis();

        List<String> ids = new ArrayList<>();
        for (class_640 info : mc.method_1562().method_2880()) {
            String id = id(info);
            if (id != null) ids.add(id);
            // At most 99 ids per request; players further down the tab list are not asked about.
            if (ids.size() == 99) break;
        }
        if (ids.isEmpty()) return;

        JsonObject body = new JsonObject();
        JsonArray array = new JsonArray();
        ids.forEach(array::add);
        body.add("uuids", array);

        // Set only after the early returns above, so a skipped tick never leaves the flag stuck.
        asking = true;
        HttpRequest request = HttpRequest.newBuilder(LOOKUP)
            .timeout(Duration.ofSeconds(8))
            .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
            .build();
        HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString()).whenComplete((res, err) -> {
            asking = false;
            // Errors and non-200 replies keep the previous snapshots.
            if (err != null || res.statusCode() != 200) return;
            // Bound the reply size, and only ever keep valid UUIDs.
            String reply = res.body();
            // Length is counted in chars, so the cap is 65,536 characters; a longer reply keeps
            // the old data.
            if (reply.length() > 64 * 1024) return;
            try {
                Set<String> found = new HashSet<>();
                JsonObject answer = JsonParser.parseString(reply).getAsJsonObject();
                // A missing online array, or an element that can't be read as a string, throws and
                // discards the whole answer; ids failing the pattern are just dropped.
                answer.getAsJsonArray("online").forEach(element -> {
                    String id = element.getAsString();
                    if (UUID_HEX.matcher(id).matches()) found.add(id);
                });
                Map<String, Integer> tiers = new HashMap<>();
                if (answer.has("plus")) {
                    answer.getAsJsonObject("plus").entrySet().forEach(entry -> {
                        int tier = entry.getValue().getAsInt();
                        // Tiers outside 1..2 are dropped, but a tier that isn't a number throws
                        // and discards the whole answer.
                        if (UUID_HEX.matcher(entry.getKey()).matches() && tier >= 1 && tier <= 2)
                            tiers.put(entry.getKey(), tier);
                    });
                }
                Map<String, Map<String, String>> outfits = new HashMap<>();
                if (answer.has("cosmetics")) {
                    answer.getAsJsonObject("cosmetics").entrySet().forEach(entry -> {
                        // Entries with a malformed UUID or a non-object value are skipped without
                        // affecting the others.
                        if (!UUID_HEX.matcher(entry.getKey()).matches()
                                || !entry.getValue().isJsonObject()) return;
                        Map<String, String> outfit = new HashMap<>();
                        entry.getValue().getAsJsonObject().entrySet().forEach(slot -> {
                            // Only primitive values are kept.
                            if (slot.getValue().isJsonPrimitive())
                                outfit.put(slot.getKey(), slot.getValue().getAsString());
                        });
                        // A player whose slots were all non-primitive still gets an empty outfit,
                        // which cosmetic answers with "".
                        outfits.put(entry.getKey(), outfit);
                    });
                }
                Map<String, Set<String>> given = new HashMap<>();
                if (answer.has("grants")) {
                    answer.getAsJsonObject("grants").entrySet().forEach(entry -> {
                        if (!UUID_HEX.matcher(entry.getKey()).matches()
                                || !entry.getValue().isJsonArray()) return;
                        Set<String> items = new HashSet<>();
                        // Every item must convert to a string; one that can't throws and discards
                        // the whole answer.
                        entry.getValue().getAsJsonArray().forEach(item -> items.add(item.getAsString()));
                        given.put(entry.getKey(), items);
                    });
                }
                // Reached only after every section parsed, so a failure anywhere leaves all four
                // snapshots as they were.
                wind = found;
                plus = tiers;
                cosmetics = outfits;
                grants = given;
            } catch (Exception e) { /* ignore a malformed answer */ }
        });
    }
}
