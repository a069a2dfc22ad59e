/*
 * Relays the launcher's friends state into the game through two folders of files: poll() rereads
 * state.json when its modification time changes and replaces the player's code, friend list and
 * open thread, while send() and open() drop one JSON request file per action into the outbox. All
 * state is static and shared by every caller. poll() has to keep running for connected() to stay
 * true, because connection is judged by the time the launcher writes into the state. Between
 * snapshots, noticeNews compares each friend's newest message time with the last one seen and
 * raises a five-second toast for new requests and messages.
 */
package com.beltavel.latest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Client half of the Wind Client launcher's friends system.
 *
 * It only exists when the game was started by the launcher — the launcher
 * tells us where its state folder is with {@code -Dbeltavel.friends=<dir>}.
 * Launched any other way, {@link #connected()} stays false and the page just
 * says so instead of half-working.
 *
 * The launcher writes its state to {@code state.json} in that folder; requests
 * go back as one JSON file each in its {@code outbox} folder.
 */
public final class FriendsBridge {
    /**
     * One entry of the state's friends array; latest is the friend's newest message time (0 when
     * absent) and activity is the title of an activity object, or null.
     */
    public record Friend(String code, String name, String status, boolean official,
                         boolean online, String activity, long latest) {}
    /**
     * One line of the open thread; mine marks lines the local player sent.
     */
    public record Message(boolean mine, String text) {}

    /** The shared folder, or null when the game wasn't launched through us. */
    private static final Path DIR = System.getProperty("beltavel.friends") != null
            ? Path.of(System.getProperty("beltavel.friends")) : null;

    /**
     * Modification time of the last state file read; -1 never equals a real time, so the first
     * poll always parses.
     */
    private static long seen = -1;

    /**
     * The launcher's own updated value from the state, compared against the local clock by
     * connected().
     */
    private static long updated;
    private static boolean failed;
    private static String myCode = "";
    private static List<Friend> friends = List.of();
    private static List<Message> messages = List.of();
    private static String messagesFor;               // which friend the open thread is for
    /**
     * Code last passed to open(), or null; it stops repeated open requests and keeps toasts quiet
     * for the chat on screen.
     */
    private static String opened;

    /// Latest message time we've already accounted for, per friend, so a
    /// message is only ever announced once. Everything in the first
    /// snapshot is treated as backlog and not announced.
    private static final Map<String, Long> latestSeen = new HashMap<>();
    private static boolean first = true;

    private static String alert;                      // one-line toast, gone on its own
    /**
     * Wall-clock millisecond after which alert() returns null.
     */
    private static long alertUntil;

    private FriendsBridge() {}

    /** True while launched through the launcher and its state was updated within the last two minutes. */
    public static boolean connected() {
        // For example, a state updated 90,000 ms ago counts as connected; at 120,000 ms or more,
        // or before any state was read (updated still 0), it does not.
        return DIR != null && updated > 0 && System.currentTimeMillis() - updated < 120_000;
    }

    /** The launcher reported an error in its last state — the page shows that instead of "connecting". */
    public static boolean failed() { return failed; }

    public static String code() { return myCode; }
    public static List<Friend> friends() { return friends; }

    /**
     * The open thread, or empty if it isn't the one we asked for yet, so a
     * stale reply never shows up as someone else's conversation.
     */
    public static List<Message> messages(String friendCode) {
        // messagesFor comes from the state's open field, so a thread shows only after the launcher
        // reports that same friend as open.
        return friendCode.equals(messagesFor) ? messages : List.of();
    }

    /** The toast text, or null once it has faded. */
    public static String alert() {
        return System.currentTimeMillis() < alertUntil ? alert : null;
    }

    /** Read the current state file, skipping it when it hasn't changed since the last read. */
    public static void poll() {
        if (DIR == null) return;
        try {
            Path f = DIR.resolve("state.json");
            if (!Files.exists(f)) return;
            long t = Files.getLastModifiedTime(f).toMillis();
            // Comparing only the modification time avoids reparsing an unchanged file on every
            // poll.
            if (t == seen) return;
            // The time is recorded before parsing, so a file that throws below is not retried
            // until it is written again.
            seen = t;

            JsonObject j = JsonParser.parseString(Files.readString(f, StandardCharsets.UTF_8)).getAsJsonObject();
            // updated, code, friends and messages are required; a missing one throws and ends the
            // read in the catch.
            updated = j.get("updated").getAsLong();
            failed = j.has("error") && j.get("error").getAsBoolean();
            myCode = j.get("code").getAsString();

            List<Friend> list = new ArrayList<>();
            for (JsonElement e : j.getAsJsonArray("friends")) {
                JsonObject o = e.getAsJsonObject();
                // An activity that is absent or not an object, JSON null for example, gives null,
                // which the page shows as plain Online.
                String activity = o.has("activity") && o.get("activity").isJsonObject()
                        ? o.getAsJsonObject("activity").get("title").getAsString() : null;
                list.add(new Friend(o.get("code").getAsString(), o.get("name").getAsString(),
                        o.get("status").getAsString(), o.has("official") && o.get("official").getAsBoolean(),
                        o.has("online") && o.get("online").getAsBoolean(), activity,
                        o.has("latest") ? o.get("latest").getAsLong() : 0));
            }
            // Runs before friends is replaced and compares the fresh list against latestSeen, not
            // against the old list.
            noticeNews(list);
            friends = list;

            List<Message> thread = new ArrayList<>();
            for (JsonElement e : j.getAsJsonArray("messages"))
                thread.add(new Message(e.getAsJsonObject().get("mine").getAsBoolean(),
                        e.getAsJsonObject().get("text").getAsString()));
            messages = thread;
            // A missing or null open field leaves no thread selected, so messages() returns empty
            // for every friend.
            messagesFor = j.has("open") && !j.get("open").isJsonNull() ? j.get("open").getAsString() : null;
        } catch (Exception ignored) {
            // An unreadable or half-written file is skipped silently.
        }
    }

    /**
     * Announce what just arrived: new incoming friend requests, and new
     * messages from anyone whose chat isn't the open one.
     */
    private static void noticeNews(List<Friend> fresh) {
        for (Friend f : fresh) {
            // put stores the new time and returns the previous one, which is null for a code not
            // seen before.
            Long was = latestSeen.put(f.code(), f.latest());
            if (first) continue;                      // that's the backlog, not news
            // A request is news only the first time its code appears. A message is news when
            // latest rises: with was 1000 and latest 1500 for a friend whose chat isn't open, a
            // toast shows; an equal or lower latest shows nothing.
            if (f.status().equals("incoming") && was == null) {
                show(f.name() + " wants to be friends");
            } else if (was != null && f.latest() > was && !f.code().equals(opened)) {
                // The open chat already shows its own message landing.
                show(f.name() + " sent you a message");
            }
        }
        // Cleared after the loop, so the whole first snapshot is taken as backlog, even an empty
        // one.
        first = false;
    }

    private static void show(String text) {
        alert = text;
        // A later toast replaces the current one and restarts the five seconds.
        alertUntil = System.currentTimeMillis() + 5000;
    }

    /** Which thread's messages the launcher should be keeping fresh. */
    public static void open(String friendCode) {
        // Repeat calls with the same code, including null twice in a row, send nothing.
        if (Objects.equals(friendCode, opened)) return;
        opened = friendCode;
        // A null code goes out as an empty string rather than JSON null.
        send("open", friendCode == null ? "" : friendCode, null);
    }

    /** Hand the launcher something to do. Fire-and-forget — the answer comes back in the state file. */
    public static void send(String action, String friendCode, String text) {
        if (DIR == null) return;
        try {
            JsonObject j = new JsonObject();
            j.addProperty("action", action);
            // A null friendCode is stored as JSON null by addProperty.
            j.addProperty("code", friendCode);
            if (text != null) j.addProperty("text", text);
            Path box = DIR.resolve("outbox");
            Files.createDirectories(box);
            // The millisecond time plus a running counter keeps names distinct for requests
            // written in the same millisecond.
            String name = System.currentTimeMillis() + "-" + (counter++);
            // Written to a temp name first, then moved, so the launcher never sees a partial file.
            Path tmp = box.resolve(name + ".tmp");
            Files.writeString(tmp, j.toString(), StandardCharsets.UTF_8);
            // Without options, the move fails if the target name already exists, and the catch
            // then drops the request.
            Files.move(tmp, box.resolve(name + ".json"));
        } catch (Exception ignored) {
            // The request is dropped.
        }
    }

    /**
     * Suffix for request file names; it only grows during the session.
     */
    private static int counter;
}
