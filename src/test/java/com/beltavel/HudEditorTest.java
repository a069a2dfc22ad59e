/*
 * Job 5, HUD editor: the menu key (Right Shift, 344) in a world opens HudEditorScreen; dragging a
 * widget near the screen centre snaps it there, scrolling over it resizes it, the hub buttons lead
 * to the mod menu and its Settings tab and back, and Esc or the menu key saves and closes without
 * the next tick opening the editor again.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudEditorTest {
    @TempDir Path dir;

    @Test void dragsSnapsResizesAndSavesTheHud() throws Exception {
        List<String> out = new GameProcess(dir).run("world", "tick 2", "press 344", "tick 2", "release 344",
                "tick 10",
                // The FPS widget (top left, 47x13) is dragged to 2 units off the centre: it snaps.
                "down 10 8", "tick 1", "mouse 200 121", "tick 1", "up", "tick 1", "scroll 3", "tick 1",
                // Hub: Mods, then the menu's Edit HUD back; the gear opens Settings, Esc comes back.
                "click 200 146", "tick 12", "click 45 220", "tick 15",
                "click 272 146", "tick 12", "texts", "press 256", "tick 15",
                "press 256", "tick 2",
                // The menu key opens and closes it again.
                "press 344", "tick 2", "release 344", "tick 2", "press 344", "tick 2", "release 344", "tick 2");
        assertEquals(List.of("WindTitleScreen", "null", "HudEditorScreen", "ModMenuScreen", "HudEditorScreen",
                "ModMenuScreen", "HudEditorScreen", "null", "HudEditorScreen", "null"),
                GameProcess.tagged(out, "[screen]"));
        assertTrue(ScreenTexts.batches(out).get(0).contains("Menu key"));

        JsonObject fps = JsonParser.parseString(GameProcess.config(dir)).getAsJsonObject()
                .getAsJsonObject("mods").getAsJsonObject("fps");
        assertEquals(0.5f, fps.get("x").getAsFloat());
        assertEquals(0.5f, fps.get("y").getAsFloat());
        assertEquals(1.3f, fps.get("scale").getAsFloat(), 1e-6);
    }
}
