/* Stand-in for Minecraft 1.21.11's NativeImage (class_1011): an ARGB pixel array, read from PNG with ImageIO. */
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width;
    private final int height;
    /** Row-major ARGB pixels; null once closed. */
    private int[] pixels;

    /** A blank (transparent) image; the flag (STB allocation in the game) does not matter here. */
    public class_1011(int width, int height, boolean useStb) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** Reads a PNG (or any image ImageIO knows). */
    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) throw new IOException("Could not load image: unknown format");
        class_1011 image = new class_1011(read.getWidth(), read.getHeight(), false);
        read.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    /** Width in pixels. */
    public int method_4307() {
        return width;
    }

    /** Height in pixels. */
    public int method_4323() {
        return height;
    }

    /** The pixel as ARGB. */
    public int method_61940(int x, int y) {
        return live()[index(x, y)];
    }

    /** Sets the pixel from ARGB. */
    public void method_61941(int x, int y, int argb) {
        live()[index(x, y)] = argb;
    }

    /**
     * Copies a width x height block from (x, y) of this image to (x + dx, y + dy) of the target,
     * mirrored per flag.
     */
    public void method_47594(class_1011 target, int x, int y, int dx, int dy, int width, int height,
            boolean flipX, boolean flipY) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int tx = flipX ? width - 1 - col : col;
                int ty = flipY ? height - 1 - row : row;
                target.method_61941(x + dx + tx, y + dy + ty, method_61940(x + col, y + row));
            }
        }
    }

    @Override
    public void close() {
        pixels = null;
    }

    /** A copy of the pixels as an ARGB BufferedImage (what a texture upload takes). */
    BufferedImage snapshot() {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, width, height, live(), 0, width);
        return out;
    }

    private int[] live() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, width, height));
        }
        return y * width + x;
    }
}
