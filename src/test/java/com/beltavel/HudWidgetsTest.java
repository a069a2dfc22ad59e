/*
 * Job 3, HUD widgets: Modules.renderHud (through the HUD hook) draws FPS, CPS, Keystrokes,
 * Coordinates, Armor status, Potion effects, Ping, Clock and Server address every frame on a
 * server; the five that are off by default are switched on by a config file written before start.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudWidgetsTest {
    @TempDir Path dir;

    @Test void widgetsDrawTheirReadoutsInAWorld() throws Exception {
        GameProcess.writeConfig(dir, "{\"mods\": {\"armor\": {\"enabled\": true},"
                + " \"effects\": {\"enabled\": true}, \"ping\": {\"enabled\": true},"
                + " \"clock\": {\"enabled\": true}, \"server\": {\"enabled\": true}}}");
        // The console's own player, whose tab-list entry carries the ping.
        UUID me = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));
        List<String> texts = GameProcess.tagged(new GameProcess(dir).run("join mc.example.net", "tick 2",
                "tab Player " + me + " 77", "equip head diamond_helmet 100", "equip mainhand diamond_sword",
                "effect speed 2 90", "effect strength 1 inf", "tick 2", "click 200 100", "texts"), "[text]");
        for (String want : new String[] {"\\d+ FPS", "1 \\| 0 CPS", "W", "A", "S", "D", "LMB", "1 CPS", "RMB",
                "X -?\\d+  Y -?\\d+  Z -?\\d+", "North|South|East|West", "263", "1561", "Speed II", "1:2\\d", "Strength", "Infinite",
                "77 ms", "\\d\\d:\\d\\d", "mc.example.net"}) {
            assertTrue(texts.stream().anyMatch(t -> t.matches("\\d+ \\d+ (" + want + ")")), want + " in " + texts);
        }
    }
}
