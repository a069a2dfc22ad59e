/*
 * Job 7, Mod Menu integration: "All mods" in the mod menu's rail opens Mod Menu's list
 * (ModsScreen), whose row for this mod opens ModMenuScreen through WindModMenu's config screen
 * factory; Esc there goes back to the list.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModMenuIntegrationTest {
    @TempDir Path dir;

    @Test void allModsOpensModMenusListWhichOpensThisModsMenu() throws Exception {
        List<String> out = new GameProcess(dir).run("tick 25", "click 255 130", "tick 12", "click 40 117",
                "tick 15", "texts", "click 25 32", "tick 12", "press 256", "tick 15");
        assertEquals(List.of("WindTitleScreen", "ModMenuScreen", "ModsScreen", "ModMenuScreen", "ModsScreen"),
                GameProcess.tagged(out, "[screen]"));
        assertTrue(GameProcess.tagged(out, "[text]").contains("20 30 BeltaVel"));
    }
}
