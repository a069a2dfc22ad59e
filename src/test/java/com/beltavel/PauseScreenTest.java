/*
 * Job 11, Pause screen: Esc in a world opens WindPauseScreen in place of the vanilla one; its
 * buttons open advancements, stats, the mod menu, the HUD editor, options and LAN (Esc coming back
 * each time), return to the game, and leave the world for the title screen.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PauseScreenTest {
    @TempDir Path dir;

    @Test void everyButtonOpensItsScreenAndLeaveEndsTheWorld() throws Exception {
        List<String> out = new GameProcess(dir).run("world", "tick 2", "press 256", "release 256", "tick 12",
                "texts", "click 163 128", "tick 2", "press 256", "click 263 128", "tick 2", "press 256",
                "click 163 152", "tick 12", "press 256", "tick 15", "click 263 152", "tick 2", "press 256",
                "click 163 176", "tick 2", "press 256", "click 263 176", "tick 2", "press 256",
                "click 213 103", "tick 2", "press 256", "release 256", "tick 12", "click 213 206", "tick 5");
        assertEquals(List.of("WindTitleScreen", "null", "WindPauseScreen", "class_457", "WindPauseScreen",
                "class_447", "WindPauseScreen", "ModMenuScreen", "WindPauseScreen", "HudEditorScreen",
                "WindPauseScreen", "class_429", "WindPauseScreen", "class_436", "WindPauseScreen", "null",
                "WindPauseScreen", "WindTitleScreen"), GameProcess.tagged(out, "[screen]"));
        assertTrue(ScreenTexts.batches(out).get(0).containsAll(List.of("Game paused", "Singleplayer")));
    }
}
