/*
 * Stand-in for Minecraft 1.21.11's TrueType glyph provider (class_395): the font file's bytes become
 * an AWT font sized so its ascent plus descent is `size` GUI units (the STB font info is not used:
 * LWJGL's natives are not here).
 */
package net.minecraft;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.lwjgl.stb.STBTTFontinfo;

public class class_395 implements class_390 {
    final Font font;
    final float oversample;
    final float shiftX;
    final float shiftY;
    final String skip;

    public class_395(ByteBuffer data, STBTTFontinfo info, float size, float oversample, float shiftX, float shiftY, String skip) {
        byte[] bytes = new byte[data.remaining()];
        data.duplicate().get(bytes);
        Font base;
        try {
            base = Font.createFont(Font.TRUETYPE_FONT, new ByteArrayInputStream(bytes));
        } catch (FontFormatException | IOException e) {
            throw new IllegalArgumentException("Not a TrueType font: " + e.getMessage(), e);
        }
        // Scale so ascent + descent is `size`, as sizing for a pixel height does.
        FontRenderContext frc = new FontRenderContext(null, false, true);
        LineMetrics lm = base.deriveFont(size).getLineMetrics("Hg", frc);
        float height = lm.getAscent() + lm.getDescent();
        this.font = base.deriveFont(height > 0 ? size * size / height : size);
        this.oversample = oversample;
        this.shiftX = shiftX;
        this.shiftY = shiftY;
        this.skip = skip;
    }
}
