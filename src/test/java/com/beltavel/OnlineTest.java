/*
 * Job 22, Online lookup: on a server the mod asks the players endpoint (ApiServer, POST /online)
 * about the players in the tab list, again every 30 s, and keeps what they wear. The stand-in game
 * draws nothing from that (no other players' models or capes), so the test reads it where the
 * player renderer and the cape hook do, Cosmetics.wornBy: Hook, installed in the game's class
 * loader by Probe, prints its answer after every game tick when it changes. The own player, in
 * the tab list at the join, is known at once; a player added later only after 30 s; a slot whose
 * value is not a plain string is dropped, and a tier item stays locked (ApiServer grants no tier).
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.Launcher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.beltavel.latest.Cosmetics;

import standin.ApiServer;

class OnlineTest {
    @TempDir Path dir;

    /** Main class of the game's JVM: the loader stand-in, with Hook listening to the ticks. */
    public static final class Probe {
        public static void main(String[] args) throws Exception {
            Class.forName(Hook.class.getName(), true, Launcher.boot()).getMethod("install").invoke(null);
            Launcher.main(args);
        }
    }

    /** Loaded by the game's class loader; prints "[probe] UUID CAPE MILLIS" on each change. */
    public static final class Hook {
        public static void install() {
            Map<String, String> last = new HashMap<>();
            ClientTickEvents.END_CLIENT_TICK.register(client -> {
                for (String id : System.getProperty("probe.players").split(",")) {
                    String cape = Cosmetics.wornBy(UUID.fromString(id), "cape");
                    if (!cape.equals(last.put(id, cape))) {
                        System.out.println("[probe] " + id + " " + (cape.isEmpty() ? "-" : cape) + " "
                                + System.currentTimeMillis());
                    }
                }
            });
        }
    }

    @Test void tabPlayersAreAskedEvery30sAndTheirCapesKnown() throws Exception {
        String own = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)).toString();
        String tom = "11111111-2222-3333-4444-555555555555", una = "21111111-2222-3333-4444-555555555555",
                vic = "31111111-2222-3333-4444-555555555555";
        Files.writeString(dir.resolve("api.json"), ("{\"players\": {\"" + own + "\": {\"cosmetics\": {\"cape\": \"ember\"}},"
                + "\"" + tom + "\": {\"cosmetics\": {\"cape\": \"gust\"}},"
                + "\"" + una + "\": {\"cosmetics\": {\"cape\": {\"id\": \"gust\"}}},"
                + "\"" + vic + "\": {\"cosmetics\": {\"cape\": \"aurora\"}}}}").replace("-", ""));
        ApiServer api = new ApiServer(dir.resolve("api.json"), 0);
        List<String> out;
        try {
            GameProcess game = new GameProcess(dir).with("beltavel.players", api.base() + "/online")
                    .with("probe.players", String.join(",", own, tom, una, vic));
            game.main = Probe.class.getName();
            out = game.run("join play.example.net", "tick 5", "tab Tom " + tom, "tab Una " + una,
                    "tab Vic " + vic, "tick 640"); // at least 32 s of game ticks
        } finally {
            api.stop();
        }
        List<String> probe = GameProcess.tagged(out, "[probe]");
        long joined = Long.parseLong(probe.get(0).split(" ")[2]); // after the join's tick, which asked
        Map<String, String[]> known = new HashMap<>();
        for (String line : probe) {
            String[] p = line.split(" ");
            known.put(p[0], p);
        }
        assertEquals("ember", known.get(own)[1], out.toString());
        assertEquals("gust", known.get(tom)[1], out.toString());
        assertTrue(Long.parseLong(known.get(tom)[2]) - joined >= 29_900, out.toString());
        assertEquals("-", known.get(una)[1]);
        assertEquals("-", known.get(vic)[1]);
    }
}
