/*
 * Stand-in for Minecraft 1.21.11's glyph source of one font (class_11603): the AWT font the text is
 * drawn with, its offsets, and the atlas texture plus draw setup its glyphs are sampled through.
 */
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public final class class_11603 {
    /** Measuring context: no anti-aliasing, fractional advances (as drawing uses). */
    static final FontRenderContext FRC = new FontRenderContext(null, false, true);

    /** The font's id (its atlas label starts with it). */
    final class_2960 id;
    final Font font;
    final float shiftX;
    final float shiftY;
    final class_380 atlas;
    /** The draw setup for glyphs on the atlas; its sampler decides smooth or sharp glyph edges. */
    final class_11243 setup;

    class_11603(class_2960 id, Font font, float shiftX, float shiftY) {
        this.id = id;
        this.font = font;
        this.shiftX = shiftX;
        this.shiftY = shiftY;
        this.atlas = new class_380(() -> id + "/0", new class_8538(class_2960.method_60655(id.method_12836(), id.method_12832() + "/0")), false);
        this.setup = new class_11243(new class_11767(atlas.gpuView));
    }

    /** Advance width of the string in GUI units. */
    float width(String text) {
        return text.isEmpty() ? 0f : (float) font.getStringBounds(text, FRC).getWidth();
    }
}
