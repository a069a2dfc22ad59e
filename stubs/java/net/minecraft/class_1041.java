/* Stand-in for Minecraft 1.21.11's Window (class_1041): a fixed 854x480 window drawn into a
 * BufferedImage, with a GUI scale (2 by default, giving 427x240 GUI units). */
package net.minecraft;

import java.awt.image.BufferedImage;

public class class_1041 {
    private static final int WIDTH = 854, HEIGHT = 480;

    /** Everything a frame draws ends up here. */
    public final BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);

    private int scaleFactor = 2;
    private boolean fullscreen;

    public int method_4480() {
        return WIDTH;
    }

    public int method_4507() {
        return HEIGHT;
    }

    public int method_4495() {
        return scaleFactor;
    }

    public void method_4475(int scale) {
        scaleFactor = Math.max(1, scale);
    }

    /** GUI width in GUI units (rounded up). */
    public int method_4486() {
        return (WIDTH + scaleFactor - 1) / scaleFactor;
    }

    /** GUI height in GUI units (rounded up). */
    public int method_4502() {
        return (HEIGHT + scaleFactor - 1) / scaleFactor;
    }

    /** The scale a GUI scale setting gives: 0 means as large as fits 320x240; a fixed setting is
     *  capped the same way. Unicode fonts need an even scale. */
    public int method_4476(int guiScale, boolean forceUnicode) {
        int scale = 1;
        while (scale != guiScale && WIDTH / (scale + 1) >= 320 && HEIGHT / (scale + 1) >= 240) scale++;
        if (forceUnicode && scale % 2 != 0) scale++;
        return scale;
    }

    public void method_4500() {
        boolean before = fullscreen;
        fullscreen = !fullscreen;
        System.out.println("[option] fullscreen: " + before + " -> " + fullscreen);
    }

    /** Whether the window has the input focus (it starts with it; no console command takes it away). */
    boolean focused = true;

    boolean focused() {
        return focused;
    }
}
