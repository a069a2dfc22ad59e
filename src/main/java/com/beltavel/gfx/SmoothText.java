/*
 * Rasterizes strings with AWT into PNG textures registered through Canvas. get rounds the size,
 * looks the key up in an access-ordered map, and on a miss loads the TrueType face via font, draws
 * the string into a padded image and registers it; trim then evicts the least recently used
 * entries beyond MAX and releases their textures. Any failure yields null.
 */
package com.beltavel.gfx;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

/** Renders whole strings with AWT anti-aliasing into textures, cached by bold,
 *  pixel size and text. At most {@link #MAX} entries are kept, least recently
 *  used evicted first. */
final class SmoothText {
    private SmoothText() {}

    /** A rasterized string: the texture plus its measured box in draw pixels
     *  and the on-image baseline. */
    record Entry(class_2960 id, int w, int h, float baseline) {}

    private static final int MAX = 600;
    // LRU by access order; evicted textures are released.
    private static final Map<String, Entry> CACHE =
        new LinkedHashMap<>(256, 0.75f, true);
    /**
     * One base face per weight; a null from computeIfAbsent stores no mapping, so a missing
     * resource is looked up again on every call.
     */
    private static final Map<Boolean, Font> FONTS = new HashMap<>();
    /**
     * Anti-aliased, fractional-metrics context used for all measuring, in line with the hints set
     * when drawing.
     */
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    /**
     * Counter for texture identifiers; it only grows, so an evicted entry's identifier is never
     * reused.
     */
    private static int next;
    private static boolean broken;

    private static Font font(boolean bold) {
        // A font that fails to load disables the smooth path for the rest of the session.
        if (broken) return null;
        return FONTS.computeIfAbsent(bold, b -> {
            try {
                class_2960 id = Ids.of("beltavel", b ? "font/wind_semibold.ttf" : "font/wind_medium.ttf");
                Optional<class_3298> res = class_310.method_1551().method_1478().method_14486(id);
                // A missing file returns null without setting broken.
                if (res.isEmpty()) return null;
                try (InputStream in = res.get().method_14482()) {
                    return Font.createFont(Font.TRUETYPE_FONT, in);
                }
            } catch (Exception | Error e) { broken = true; return null; }
        });
    }

    /** Entry for this string at this pixel size (px = final draw pixels),
     *  rasterized lazily. Null when the font can't be loaded. */
    static Entry get(String text, boolean bold, float px) {
        // Example: 13.1 becomes 13.0 and 13.2 becomes 13.25, so nearby sizes share a key such as
        // "b13.0|Hi".
        px = Math.round(px * 4f) / 4f; // quarter-pixel steps bound the cache
        String key = (bold ? "b" : "r") + px + "|" + text;
        // A hit also moves the entry to most recently used, since the map is in access order.
        Entry known = CACHE.get(key);
        if (known != null) return known;
        Font base = font(bold);
        if (base == null) return null;
        try {
            Font f = base.deriveFont(px);
            Rectangle2D bounds = f.getStringBounds(text, FRC);
            LineMetrics lm = f.getLineMetrics(text, FRC);
            // Two pixels of padding on each side: a 40.3 px wide string gives w = 41 + 4 = 45;
            // height is ascent plus descent rounded up, plus 4.
            int pad = 2, w = Math.max(1, (int) Math.ceil(bounds.getWidth()) + pad * 2),
                h = Math.max(1, (int) Math.ceil(lm.getAscent() + lm.getDescent()) + pad * 2);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
            g.setFont(f);
            g.setColor(Color.WHITE);
            // The baseline sits the ascent below the top padding and is stored so callers can
            // align the image to a text baseline.
            float baseline = pad + lm.getAscent();
            g.drawString(text, (float) pad, baseline);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            class_2960 id = Ids.of("beltavel", "smooth_text_" + (next++));
            // The texture is registered before the entry is cached, so a failure here leaves
            // nothing in the cache.
            Canvas.registerImage(id, new ByteArrayInputStream(png.toByteArray()));
            Entry e = new Entry(id, w, h, baseline);
            CACHE.put(key, e);
            // Trimming after the insert only evicts older entries, as the new one is the most
            // recently used.
            trim();
            return e;
        } catch (Exception | Error e) { return null; }
    }

    private static void trim() {
        Iterator<Map.Entry<String, Entry>> it = CACHE.entrySet().iterator();
        // Iteration starts at the least recently used entry; each removed one has its texture
        // released.
        while (CACHE.size() > MAX && it.hasNext()) {
            Entry old = it.next().getValue();
            it.remove();
            Canvas.releaseImage(old.id());
        }
    }
}
