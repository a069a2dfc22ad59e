/*
 * Job 1, Start: the loader stand-in starts the game with the mod, every mixin applies, GuiMixin
 * swaps the vanilla title screen, and the entry point's tick hook drives Modules.tick.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir Path dir;

    @Test void startsOnTheModsTitleScreenAndTicksTheMod() throws Exception {
        // Right Shift (344) in a world opens the HUD editor only through Modules.tick.
        List<String> out = new GameProcess(dir).run("tick 5", "texts", "shot title.png",
                "world", "tick 2", "press 344", "tick 2");
        List<String> screens = GameProcess.tagged(out, "[screen]");
        assertEquals("WindTitleScreen", screens.get(0));
        assertTrue(GameProcess.tagged(out, "[text]").stream().anyMatch(t -> t.endsWith("Quick play")));
        assertTrue(Files.size(dir.resolve("screenshots/title.png")) > 0);
        assertEquals("HudEditorScreen", screens.get(screens.size() - 1));
    }
}
