/*
 * Stand-in for Minecraft 1.21.11's DrawContext (class_332): paints GUI draws into a BufferedImage
 * with Java2D. Coordinates are GUI units (the base transform scales by the GUI scale) passed through
 * the Matrix3x2fStack from method_51448; fills, texture blits tinted by an ARGB colour, text with
 * the text renderer's AWT fonts, and a scissor stack. Every string drawn (at least partly inside
 * the scissor and the image) is added to DRAWN as "X Y STRING", X/Y its origin in GUI units.
 */
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.FilterMode;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

public class class_332 {
    /** Every string drawn this frame as "X Y STRING" (GUI units); the frame clears it first. */
    public static final List<String> DRAWN = Collections.synchronizedList(new ArrayList<>());

    /** Tinted texture regions, reused while the same region is drawn with the same colour. */
    private static final Map<TintKey, BufferedImage> TINTED = new LinkedHashMap<>(256, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<TintKey, BufferedImage> eldest) {
            return size() > 512;
        }
    };

    private record TintKey(BufferedImage image, int x, int y, int w, int h, int color) {}

    private final BufferedImage target;
    private final int guiScale;
    private final Graphics2D g;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(64);
    /** Scissor rectangles in GUI units, innermost first. */
    private final Deque<Rectangle2D> scissors = new ArrayDeque<>();

    public class_332(BufferedImage target, int guiScale) {
        this.target = target;
        this.guiScale = Math.max(1, guiScale);
        this.g = target.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /** Width in GUI units. */
    public int method_51421() {
        return target.getWidth() / guiScale;
    }

    /** Height in GUI units. */
    public int method_51443() {
        return target.getHeight() / guiScale;
    }

    /** The transform stack applied to every draw. */
    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    /** Starts a new layer: later draws go above earlier ones, which painting in order already gives. */
    public void method_71048() {
    }

    /** Fills the rectangle between the corners with the ARGB colour. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        if (color >>> 24 == 0) return;
        int x0 = Math.min(x1, x2), y0 = Math.min(y1, y2);
        int w = Math.abs(x2 - x1), h = Math.abs(y2 - y1);
        if (w == 0 || h == 0) return;
        prepare();
        g.setColor(new Color(color, true));
        g.fill(new Rectangle2D.Float(x0, y0, w, h));
    }

    /** Starts clipping to the rectangle (within the current clip). */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Rectangle2D r = bounds(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        Rectangle2D outer = scissors.peek();
        if (outer != null) {
            Rectangle2D cut = new Rectangle2D.Double();
            Rectangle2D.intersect(r, outer, cut);
            if (cut.getWidth() < 0 || cut.getHeight() < 0) cut.setRect(cut.getX(), cut.getY(), 0, 0);
            r = cut;
        }
        scissors.push(r);
    }

    /** Ends the innermost clip. */
    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    /** Draws a GUI sprite (textures/gui/sprites/PATH.png of its namespace) stretched to the box, tinted. */
    public void method_52707(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height, int color) {
        class_2960 texture = class_2960.method_60655(sprite.method_12836(), "textures/gui/sprites/" + sprite.method_12832() + ".png");
        blit(texture, x, y, width, height, 0f, 0f, 1f, 1f, color);
    }

    /** Draws the width x height region at (u, v) of a textureWidth x textureHeight texture, untinted. */
    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        method_25293(pipeline, texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight, -1);
    }

    /** Draws the regionWidth x regionHeight region at (u, v) of the texture scaled to width x height, tinted. */
    public void method_25293(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight, int color) {
        if (textureWidth <= 0 || textureHeight <= 0) return;
        blit(texture, x, y, width, height, u / textureWidth, v / textureHeight,
                (u + regionWidth) / textureWidth, (v + regionHeight) / textureHeight, color);
    }

    /** Draws the text at (x, y) in the colour (runs with their own colour keep the alpha), with a drop shadow if asked. */
    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 == 0) return;
        List<class_327.Run> runs = font.runs(text);
        StringBuilder visible = new StringBuilder();
        float width = 0;
        for (class_327.Run run : runs) {
            visible.append(run.text());
            width += run.source().width(run.text());
        }
        if (visible.length() == 0) return;
        Rectangle2D box = bounds(x, y, Math.max(width, 1f), 9f);
        Rectangle2D clip = scissors.isEmpty() ? new Rectangle2D.Double(0, 0, method_51421(), method_51443()) : scissors.peek();
        if (!box.intersects(clip)) return;
        if (shadow) paintRuns(runs, x + 1, y + 1, color, true);
        paintRuns(runs, x, y, color, false);
        Vector2f at = matrices.transformPosition(new Vector2f(x, y));
        DRAWN.add(Math.round(at.x) + " " + Math.round(at.y) + " " + visible);
    }

    /** Draws an item stack: items have no art here, so nothing is drawn. */
    public void method_51427(class_1799 stack, int x, int y) {
    }

    /** Draws an item stack's count and durability overlay: nothing here, as for the item itself. */
    public void method_51431(class_327 font, class_1799 stack, int x, int y) {
    }

    /** Draws an entity's render state in the box: no 3D models here, so nothing is drawn. */
    public void method_70856(class_10017 state, float scale, Vector3f translation, Quaternionf rotation, Quaternionf cameraRotation,
            int x1, int y1, int x2, int y2) {
    }

    private void paintRuns(List<class_327.Run> runs, float x, float y, int color, boolean shadow) {
        prepare();
        int alpha = color >>> 24;
        for (class_327.Run run : runs) {
            class_11603 source = run.source();
            int rgb = run.rgb() != null ? run.rgb() : color & 0xFFFFFF;
            if (shadow) rgb = (rgb >> 16 & 0xFF) / 4 << 16 | (rgb >> 8 & 0xFF) / 4 << 8 | (rgb & 0xFF) / 4;
            class_12137 sampler = source.setup.comp_4056();
            boolean smooth = sampler != null && sampler.filter == FilterMode.LINEAR;
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    smooth ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            g.setFont(source.font);
            g.setColor(new Color(alpha << 24 | rgb, true));
            g.drawString(run.text(), x + source.shiftX, y + 7f + source.shiftY);
            x += source.width(run.text());
        }
    }

    /** Draws the normalized region [u0,u1] x [v0,v1] of a texture into the box, multiplied by the ARGB colour. */
    private void blit(class_2960 id, float x, float y, float w, float h, float u0, float v0, float u1, float v1, int color) {
        if (color >>> 24 == 0 || w == 0 || h == 0) return;
        class_1044 texture = class_310.method_1551().method_1531().method_4619(id);
        if (!(texture instanceof class_1043 backed) || backed.uploaded() == null) return;
        BufferedImage image = backed.uploaded();
        int iw = image.getWidth(), ih = image.getHeight();
        double sx0 = u0 * iw, sx1 = u1 * iw, sy0 = v0 * ih, sy1 = v1 * ih;
        if (sx0 == sx1 || sy0 == sy1) return;
        int ix0 = Math.max(0, (int) Math.floor(Math.min(sx0, sx1)));
        int iy0 = Math.max(0, (int) Math.floor(Math.min(sy0, sy1)));
        int ix1 = Math.min(iw, (int) Math.ceil(Math.max(sx0, sx1)));
        int iy1 = Math.min(ih, (int) Math.ceil(Math.max(sy0, sy1)));
        if (ix1 <= ix0 || iy1 <= iy0) return;
        BufferedImage region = tinted(image, ix0, iy0, ix1 - ix0, iy1 - iy0, color);
        prepare();
        g.clip(new Rectangle2D.Float(Math.min(x, x + w), Math.min(y, y + h), Math.abs(w), Math.abs(h)));
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, texture.filter() == FilterMode.LINEAR
                ? RenderingHints.VALUE_INTERPOLATION_BILINEAR : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        AffineTransform at = new AffineTransform();
        at.translate(x, y);
        at.scale(w / (sx1 - sx0), h / (sy1 - sy0));
        at.translate(ix0 - sx0, iy0 - sy0);
        g.drawImage(region, at, null);
    }

    private static BufferedImage tinted(BufferedImage image, int x, int y, int w, int h, int color) {
        if (color == -1) return image.getSubimage(x, y, w, h);
        TintKey key = new TintKey(image, x, y, w, h, color);
        synchronized (TINTED) {
            BufferedImage known = TINTED.get(key);
            if (known != null) return known;
        }
        int[] px = image.getRGB(x, y, w, h, null, 0, w);
        int ca = color >>> 24, cr = color >> 16 & 0xFF, cg = color >> 8 & 0xFF, cb = color & 0xFF;
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            px[i] = ((p >>> 24) * ca / 255) << 24 | ((p >> 16 & 0xFF) * cr / 255) << 16
                    | ((p >> 8 & 0xFF) * cg / 255) << 8 | (p & 0xFF) * cb / 255;
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, w, h, px, 0, w);
        synchronized (TINTED) {
            TINTED.put(key, out);
        }
        return out;
    }

    /** Sets the Graphics2D to GUI units through the current matrix, clipped to the current scissor. */
    private void prepare() {
        g.setTransform(AffineTransform.getScaleInstance(guiScale, guiScale));
        g.setClip(scissors.peek());
        Matrix3x2f m = matrices;
        g.transform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m20(), m.m21()));
    }

    /** The bounding box in GUI units of a rectangle given in the current matrix's space. */
    private Rectangle2D bounds(float x, float y, float w, float h) {
        Vector2f a = matrices.transformPosition(new Vector2f(x, y));
        Vector2f b = matrices.transformPosition(new Vector2f(x + w, y));
        Vector2f c = matrices.transformPosition(new Vector2f(x, y + h));
        Vector2f d = matrices.transformPosition(new Vector2f(x + w, y + h));
        float minX = Math.min(Math.min(a.x, b.x), Math.min(c.x, d.x)), maxX = Math.max(Math.max(a.x, b.x), Math.max(c.x, d.x));
        float minY = Math.min(Math.min(a.y, b.y), Math.min(c.y, d.y)), maxY = Math.max(Math.max(a.y, b.y), Math.max(c.y, d.y));
        return new Rectangle2D.Float(minX, minY, maxX - minX, maxY - minY);
    }
}
