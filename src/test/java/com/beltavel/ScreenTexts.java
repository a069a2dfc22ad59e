/*
 * Test helper for the screen tests (jobs 5 to 13): splits what `texts` printed into batches and
 * reads pixels from screenshots the game wrote.
 */
package com.beltavel;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class ScreenTexts {
    private ScreenTexts() {}

    /** The strings of each `texts` command (a run of [text] lines), without their positions. */
    static List<List<String>> batches(List<String> out) {
        List<List<String>> all = new ArrayList<>();
        List<String> batch = null;
        for (String line : out) {
            if (!line.startsWith("[text] ")) { batch = null; continue; }
            if (batch == null) all.add(batch = new ArrayList<>());
            batch.add(line.split(" ", 4)[3]);
        }
        return all;
    }

    /** The RGB of a GUI point (427x240) in a screenshot of the 854x480 window. */
    static int[] pixel(Path dir, String shot, int x, int y) throws IOException {
        BufferedImage image = ImageIO.read(dir.resolve("screenshots").resolve(shot).toFile());
        int c = image.getRGB(x * 2, y * 2);
        return new int[]{c >> 16 & 0xFF, c >> 8 & 0xFF, c & 0xFF};
    }
}
