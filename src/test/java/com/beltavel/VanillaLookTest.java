/*
 * Job 12, Vanilla look: while it is off, VanillaLook (through GuiGraphicsMixin) restyles vanilla
 * screens' buttons and background; the title bar's button turns it on, which writes the config,
 * reloads resources with the BeltaVelUI pack (kept on by PackMixin) losing its minecraft namespace
 * (PackNamespacesMixin), shows the vanilla title and pause screens (class_442, class_433) and
 * leaves vanilla widgets alone; the mod menu's Settings toggle, reached through the vanilla pause
 * menu's Mods button, turns it off again.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VanillaLookTest {
    @TempDir Path dir;

    @Test void switchesToVanillaMenusAndBack() throws Exception {
        Files.createDirectories(dir.resolve("resourcepacks/BeltaVelUI/assets/minecraft"));
        Files.createDirectories(dir.resolve("resourcepacks/BeltaVelUI/assets/extra"));
        List<String> out = new GameProcess(dir).run("tick 25",
                "click 293 17", "tick 2", "shot wind.png", "press 256", "click 315 17", "tick 2",
                "click 160 183", "tick 2", "shot vanilla.png", "press 256", "world", "tick 2", "press 256",
                "tick 2", "click 213 150", "tick 2", "click 25 32", "tick 12", "click 31 96", "tick 12",
                "click 401 160", "tick 2", "press 256", "tick 15", "press 256", "tick 2");
        assertEquals(List.of("WindTitleScreen", "class_429", "WindTitleScreen", "class_442", "class_429",
                "class_442", "null", "class_433", "ModsScreen", "ModMenuScreen", "ModsScreen", "WindPauseScreen"),
                GameProcess.tagged(out, "[screen]"));
        assertTrue(GameProcess.config(dir).contains("\"vanillaMenus\": false"));
        List<String> reloads = Files.readAllLines(dir.resolve("stderr.log")).stream()
                .filter(l -> l.startsWith("resource packs: ")).toList();
        assertEquals(2, reloads.size());
        assertTrue(reloads.get(0).contains("file/BeltaVelUI=[extra]"));
        assertTrue(reloads.get(1).matches(".*file/BeltaVelUI=\\[(extra, minecraft|minecraft, extra)].*"));

        // Options' Done button (left part, off its label) and the background just left of it.
        int[] windButton = ScreenTexts.pixel(dir, "wind.png", 120, 221);
        int[] windBack = ScreenTexts.pixel(dir, "wind.png", 105, 221);
        int[] vanillaButton = ScreenTexts.pixel(dir, "vanilla.png", 120, 221);
        int[] vanillaBack = ScreenTexts.pixel(dir, "vanilla.png", 105, 221);
        assertTrue(windButton[0] > windBack[0] + 10 && windBack[2] < 64);
        assertArrayEquals(vanillaBack, vanillaButton);
        assertTrue(vanillaBack[2] > 128);
    }
}
