/*
 * Job 30, Showcase capture: with -Dbeltavel.showcase=true the game walks the screens by itself and
 * saves a screenshot of each; the first two are the title screen (after 160 ticks) and the mod menu.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShowcaseTest {
    @TempDir Path dir;

    @Test void walksTheScreensAndSavesEach() throws Exception {
        List<String> out = new GameProcess(dir).with("beltavel.showcase", "true").run("tick 205");
        assertEquals(List.of("WindTitleScreen", "ModMenuScreen", "class_500"), GameProcess.tagged(out, "[screen]"));
        BufferedImage title = ImageIO.read(dir.resolve("screenshots/beltavel-title.png").toFile());
        BufferedImage mods = ImageIO.read(dir.resolve("screenshots/beltavel-mods.png").toFile());
        // Each shot is its own screen: the mod menu's dark panel covers the title's backdrop.
        assertNotEquals(title.getRGB(430, 240), mods.getRGB(430, 240));
    }
}
