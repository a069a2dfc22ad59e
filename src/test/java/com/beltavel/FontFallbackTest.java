/*
 * Job 29, Bundled font: its resources are not in the project, so the font hooks fall back and the
 * game draws its text with the default font: sharp glyphs, as the default font's nearest sampler
 * gives (a "beltavel:" font texture would be sampled smooth). The hooks themselves: RenderHooksTest.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FontFallbackTest {
    @TempDir Path dir;

    @Test void drawsTextWithTheDefaultFont() throws Exception {
        List<String> out = new GameProcess(dir).run("tick 30", "texts", "shot title.png");
        assertTrue(GameProcess.tagged(out, "[text]").contains("9 223 Wind Client 1.0.0, Minecraft 1.21.11"));
        // The footer line over the flat backdrop: backdrop shades and the text colour, no blends.
        BufferedImage img = ImageIO.read(dir.resolve("screenshots/title.png").toFile());
        int scale = img.getWidth() / 427;
        Set<Integer> colours = new HashSet<>();
        for (int y = 223 * scale; y < 232 * scale; y++) {
            for (int x = 9 * scale; x < 180 * scale; x++) colours.add(img.getRGB(x, y));
        }
        assertTrue(colours.contains(0xFF71717A), "the text is drawn");
        assertTrue(colours.size() <= 4, colours.size() + " colours");
        assertFalse(Files.readString(dir.resolve("stderr.log")).contains("Couldn't load font"));
    }
}
