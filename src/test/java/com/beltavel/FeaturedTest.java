/*
 * Job 21, Featured servers: at start the list comes from config/beltavel-servers.json (quick play
 * already shows a featured server's curated name), then from the servers endpoint (ApiServer),
 * whose body replaces the cache. The endpoint's entries are filtered (bad or duplicate address,
 * empty or over-long name, section signs; an entry missing a field is skipped alone) and pinned in
 * their order at the top of the multiplayer list with their star; delete, edit and move can't
 * touch them; a retired address and pinned rows no longer featured are dropped from servers.json
 * when it loads.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ApiServer;

class FeaturedTest {
    @TempDir Path dir;

    @Test void pinsTheCachedThenTheFetchedListProtectsItAndDropsStaleEntries() throws Exception {
        String body = """
                {"servers": [{"name": "Alpha Net", "address": "Alpha.Example"},
                 {"name": "\u00a7cRed \u00a7lHub", "address": "red.example:25570"},
                 {"name": "Dup", "address": "alpha.example"}, {"name": "Bad", "address": "bad host!"},
                 {"name": "", "address": "empty.example"}, {"name": "No address"},
                 {"name": "A name far too long to be shown in the list", "address": "long.example"}]}""";
        Files.writeString(dir.resolve("api.json"), body);
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/beltavel-servers.json"),
                "{\"servers\": [{\"name\": \"Cached Hub\", \"address\": \"cached.example\"}]}");
        Files.writeString(dir.resolve("config/beltavel-recent.json"),
                "[{\"name\": \"cached.example\", \"address\": \"cached.example\", \"time\": 1}]");
        Files.writeString(dir.resolve("servers.json"), "[{\"name\": \"\u00a76\u2605 \u00a7fOld \u00a77old.example\", "
                + "\"ip\": \"old.example\"}, {\"name\": \"R\", \"ip\": \"mc.retired.example\"}, "
                + "{\"name\": \"My Server\", \"ip\": \"my.example\"}]");
        ApiServer api = new ApiServer(dir.resolve("api.json"), 0);
        List<String> out;
        try {
            // Multiplayer tile, the warning's Proceed; then Delete on row 0, Edit on row 1 and
            // Move Up on row 2 with an address typed, and last Edit on row 2 itself.
            out = new GameProcess(dir).with("beltavel.servers", api.base() + "/servers").run(
                    "tick 20", "texts", "click 240 90", "tick 3", "click 125 196", "tick 3", "texts",
                    "click 100 30", "click 200 194", "click 100 222", "type x.example", "click 100 52",
                    "click 120 194", "click 100 74", "click 280 194", "click 120 194", "tick 2", "texts");
        } finally {
            api.stop();
        }
        List<String> texts = GameProcess.tagged(out, "[text]").stream().map(t -> t.split(" ", 3)[2]).toList();
        assertTrue(texts.indexOf("Cached Hub") < texts.indexOf("Play Multiplayer"), texts.toString());
        List<String> rows = List.of("\u2605 Alpha Net alpha.example", "alpha.example",
                "\u2605 cRed lHub red.example:25570", "red.example:25570", "My Server");
        int last = texts.lastIndexOf("Play Multiplayer");
        assertEquals(rows, texts.subList(last + 1, last + 6));
        assertEquals("[{\"name\":\"\u00a76\u2605 \u00a7fAlpha Net \u00a77alpha.example\",\"ip\":\"alpha.example\"},"
                + "{\"name\":\"\u00a76\u2605 \u00a7fcRed lHub \u00a77red.example:25570\",\"ip\":\"red.example:25570\"},"
                + "{\"name\":\"My Server\",\"ip\":\"x.example\"}]", Files.readString(dir.resolve("servers.json")));
        String cache = Files.readString(dir.resolve("config/beltavel-servers.json"));
        assertTrue(cache.contains("Alpha Net") && !cache.contains("Cached Hub"), cache);
    }
}
