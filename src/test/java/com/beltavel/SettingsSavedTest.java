/*
 * Job 2, Settings saved: a change made in the mod menu is written to config/beltavel.json once
 * edits have settled for 500 ms (a change younger than that is not written yet), and the next
 * start in the same game folder reads the file back.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsSavedTest {
    @TempDir Path dir;

    @Test void changesAreWrittenOnceSettledAndReadAtTheNextStart() throws Exception {
        // Right Shift opens the HUD editor, its Mods button the mod menu; the Clock card opens its
        // detail view: Enabled on, Format "24 hour" -> "12 hour", wait, then Format back to
        // "24 hour" and quit before 500 ms have passed.
        new GameProcess(dir).run("world", "tick 2", "press 344", "tick 1", "release 344", "tick 8",
                "click 200 150", "tick 8", "click 240 195", "tick 8",
                "click 399 82", "tick 1", "click 360 149", "tick 12", "click 360 149", "tick 1");
        JsonObject clock = JsonParser.parseString(GameProcess.config(dir)).getAsJsonObject()
                .getAsJsonObject("mods").getAsJsonObject("clock");
        assertTrue(clock.get("enabled").getAsBoolean());
        assertEquals(1, clock.getAsJsonObject("settings").get("format").getAsInt());

        // Clock is off by default: drawn only because the file says so, in the 12 hour format.
        List<String> texts = GameProcess.tagged(new GameProcess(dir).run("world", "tick 2", "texts"), "[text]");
        assertTrue(texts.stream().anyMatch(t -> t.matches("\\d+ \\d+ \\d{1,2}:\\d\\d [AP]M")), texts.toString());
    }
}
