/*
 * Job 6, Mod menu (ModMenuScreen), opened from the title screen's Mods tile: the rail (Cosmetics,
 * Friends, Settings), the category pills and the search field (Esc there clears focus, not the
 * menu), a card's toggle, the detail view with every setting kind (choice, toggle, size, key
 * capture, slider), the Settings tab (menu key capture, Esc cancelling it; partnered servers), and
 * the animated close back to the title screen, which saves. The cards' switches are drawn with the
 * cursor off the list, and a search field a card hid keeps no keys from Esc.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModMenuTest {
    @TempDir Path dir;

    @Test void browsesFiltersAndChangesEverySettingKind() throws Exception {
        List<String> out = new GameProcess(dir).run("tick 25", "click 255 130", "tick 12",
                "click 118 75", "tick 10", "texts",
                // FPS detail: Text colour White -> Theme, Background off, Size dragged to the end.
                "click 150 110", "tick 12", "click 370 127", "click 398 105",
                "down 318 149", "tick 1", "mouse 380 149", "tick 1", "up", "tick 2", "texts",
                // Back, All, search "zoom"; Esc only leaves the field.
                "click 102 38", "tick 12", "click 98 75", "tick 10", "click 370 76", "type zoom",
                "press 256", "tick 10",
                // Zoom: card toggle off, then its detail: key C -> V, slider to the end.
                "click 181 98", "tick 3", "click 150 110", "tick 12", "click 372 105", "tick 1",
                "press 86", "tick 1", "down 334 127", "tick 1", "mouse 395 127", "tick 1", "up", "tick 2", "texts",
                "click 31 60", "tick 10", "texts", "click 31 78", "tick 10", "texts", "click 31 96", "tick 12",
                // Menu key: Esc cancels the capture, K sets it; partnered servers off.
                "click 380 137", "tick 1", "press 256", "tick 1", "click 380 137", "tick 1", "press 75",
                "click 401 183", "tick 2", "texts",
                "click 402 23", "tick 15");
        assertEquals(List.of("WindTitleScreen", "ModMenuScreen", "WindTitleScreen"),
                GameProcess.tagged(out, "[screen]"));
        List<List<String>> texts = ScreenTexts.batches(out);
        assertTrue(texts.get(0).contains("FPS") && !texts.get(0).contains("Toggle sprint"));
        assertTrue(texts.get(1).containsAll(List.of("Text colour", "Theme", "Size", "200%")));
        assertTrue(texts.get(2).containsAll(List.of("Zoom key", "V", "10.0x")));
        assertTrue(texts.get(3).contains("Other Wind Client players see these too"));
        assertTrue(texts.get(4).contains("Keep Wind Client open to use Friends"));
        assertTrue(texts.get(5).containsAll(List.of("Menu key", "K")));

        JsonObject config = JsonParser.parseString(GameProcess.config(dir)).getAsJsonObject();
        JsonObject mods = config.getAsJsonObject("mods");
        JsonObject fps = mods.getAsJsonObject("fps");
        assertEquals("{\"color\":1,\"background\":false}", fps.get("settings").toString());
        assertEquals(2.0f, fps.get("scale").getAsFloat());
        JsonObject zoom = mods.getAsJsonObject("zoom");
        assertFalse(zoom.get("enabled").getAsBoolean());
        assertEquals("{\"key\":\"key.keyboard.v\",\"level\":10.0}", zoom.get("settings").toString());
        assertEquals("key.keyboard.k", config.get("menuKey").getAsString());
        assertFalse(config.get("partnerServers").getAsBoolean());
    }

    @Test void switchesShowOffTheListAndEscClosesAfterASearchAndACard() throws Exception {
        List<String> out = new GameProcess(dir).run("tick 25", "click 255 130", "tick 12", "mouse 200 40",
                "tick 12", "shot off.png", "click 370 76", "type zoom", "tick 2", "click 150 110", "tick 12",
                "press 256", "tick 15");
        // The FPS card's switch (on: its white knob) with the cursor on the banner.
        assertEquals(0xFFFFFFFF, ImageIO.read(dir.resolve("screenshots/off.png").toFile()).getRGB(368, 196));
        assertEquals(List.of("WindTitleScreen", "ModMenuScreen", "WindTitleScreen"),
                GameProcess.tagged(out, "[screen]"));
    }
}
