/*
 * Job 8, Title screen: GuiMixin puts WindTitleScreen in place of the vanilla one; its tiles
 * (singleplayer, multiplayer, realms, mods), the top bar (options, language, accessibility,
 * fullscreen, quit) and credits open their screens or act, Esc coming back each time; quick play
 * and the version footer are drawn. (The vanilla look button is job 12.)
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TitleScreenTest {
    @TempDir Path dir;

    @Test void tilesTopBarCreditsAndFooterWork() throws Exception {
        List<String> out = new GameProcess(dir).run("tick 25", "texts",
                "click 167 67", "tick 2", "press 256", "click 259 67", "tick 2", "press 256",
                "click 167 127", "tick 2", "press 256", "click 259 127", "tick 12", "press 256", "tick 15",
                "click 385 227", "tick 2", "press 256", "click 293 17", "tick 2", "press 256",
                "click 339 17", "tick 2", "press 256", "click 362 17", "tick 2", "press 256",
                "click 385 17", "tick 2", "click 408 17", "tick 2");
        assertEquals(List.of("WindTitleScreen", "class_526", "WindTitleScreen", "class_4749", "WindTitleScreen",
                "class_4325", "WindTitleScreen", "ModMenuScreen", "WindTitleScreen", "class_8219",
                "WindTitleScreen", "class_429", "WindTitleScreen", "class_426", "WindTitleScreen", "class_4189",
                "WindTitleScreen"),
                GameProcess.tagged(out, "[screen]"));
        assertTrue(ScreenTexts.batches(out).get(0).containsAll(List.of("Quick play",
                "Worlds and servers you play show up here", "Wind Client 1.0.0, Minecraft 1.21.11")));
        assertTrue(out.contains("[option] fullscreen: false -> true"));
        assertEquals("[game] stopping", out.get(out.size() - 1));
    }
}
