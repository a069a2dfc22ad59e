/*
 * Wraps one GUI draw context and turns GUI-unit coordinates into draws that land on whole physical
 * pixels, by pushing a 1/k scale (k = pixels per GUI unit) and working in integer device pixels.
 * Every textured draw goes through texture(), which reads the instance field level and swaps in a
 * halved copy made by register(id, in). Callers set level just before a draw and reset it to 0
 * right after, so all other draws see the full texture. A page-wide opacity fades fills, textures
 * and text, and registered textures, icons, art and images live in static caches shared by every
 * instance.
 */
package com.beltavel.gfx;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_1068;
import net.minecraft.class_10799;
import net.minecraft.class_12137;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7532;

/**
 * Draws the client's rounded geometry, textures and text. Rectangles are snapped
 * to whole screen pixels, and every texture is registered as a family of
 * pre-halved copies (full, /2, /4, /8) so a draw can pick the copy closest to
 * one texel per screen pixel.
 */
public final class Canvas {
    /**
     * These three are registered by load() the first time any Canvas is built; their halved copies
     * use the same id with a "_1" to "_3" suffix from scaled().
     */
    public static final class_2960 ROUND = Ids.of("beltavel", "round");
    public static final class_2960 LOGO = Ids.of("beltavel", "logo");
    public static final class_2960 GLOW = Ids.of("beltavel", "glow");

    /** Copies registered per texture: {@code LEVELS - 1} halvings (1/2/4/8). */
    private static final int LEVELS = 4;

    /** Size of the packed rounded-corner sprite. */
    private static final int ROUND_SIZE = 192;
    /** Size of one 9-slice corner cell on the sprite. */
    private static final int ROUND_CORNER = 48;

    /**
     * Static, so the bundled textures are registered once per run rather than once per Canvas.
     */
    private static boolean loaded;

    public final class_332 g;
    public final class_327 font;

    public Canvas(class_332 g) {
        this.g = g;
        // The font is used for text widths and for the fallback text path in string().
        this.font = class_310.method_1551().field_1772;
        load();
    }

    public int width()  { return g.method_51421(); }
    public int height() { return g.method_51443(); }

    /**
     * Filled rectangle in GUI units, snapped to whole screen pixels so that
     * neighbouring rectangles share exact edges.
     */
    public void fill(float x, float y, float w, float h, int color) {
        // Opacity is applied before the alpha test, so a color faded to zero costs no draw.
        color = faded(color);
        if (w <= 0 || h <= 0 || alpha(color) == 0) return;
        int k = px();
        // Both edges are rounded on their own instead of rounding the width, so rectangles that
        // touch in GUI units also touch in pixels; e.g. k=2, x=10.3, w=5 gives x0=round(20.6)=21
        // and x1=round(30.6)=31.
        int x0 = Math.round(x * k), y0 = Math.round(y * k);
        int x1 = Math.round((x + w) * k), y1 = Math.round((y + h) * k);
        if (x1 <= x0 || y1 <= y0) return; // sub-pixel feature at this scale
        push(0, 0, 1f / k); // integer matrix => both corners snap to whole px
        g.method_25294(x0, y0, x1, y1, color);
        pop();
    }

    /** Current physical pixels per GUI unit (window scale, at least 1). */
    private static int px() {
        // Math.round sends fractional scales to the nearest whole number (1.5 becomes 2, 1.4
        // becomes 1), and the floor of 1 keeps callers from scaling by 1/0.
        double s = class_310.method_1551().method_22683().method_4495();
        return Math.max(1, (int) Math.round(s));
    }

    /**
     * Fills a rounded rectangle in GUI units. Geometry is pixel-snapped, so 1px
     * strokes stay crisp.
     */
    public void round(float x, float y, float w, float h, float radius, int color) {
        // Unlike fill(), this alpha test uses the unfaded color; the page opacity is applied per
        // section inside texture().
        if (w <= 0 || h <= 0 || alpha(color) == 0) return;
        int k = px();
        int X = Math.round(x * k), Y = Math.round(y * k);
        int W = Math.round((x + w) * k) - X, H = Math.round((y + h) * k) - Y;
        // The radius is capped at half the shorter side so opposite corners never overlap; e.g.
        // w=20, h=10, radius 6 at k=2 gives W=40, H=20 and c=min(12, 10)=10, so the left, right
        // and middle strips have height 0 and piece() drops them, leaving a pill.
        int c = Math.min(Math.round(radius * k), Math.min(W, H) / 2); // corner edge in px
        // Chooses the halved copy from the pixels one 48-texel corner cell covers; e.g. radius 6
        // at scale 2 is 12 pixels, and level() stops at 2 because 48/4=12 still covers 12 but
        // 48/8=6 does not. The field is reset to 0 after pop so later draws use full textures.
        level = level(ROUND_CORNER, radius);
        int src = ROUND_CORNER;             // corner section on the source sprite
        int mid = ROUND_SIZE - src * 2;     // middle section on the source sprite
        // Translating to the snapped origin X/k and scaling by 1/k lets all nine sections be
        // placed in whole device pixels relative to (0,0).
        push((float) X / k, (float) Y / k, 1f / k);
        // Corners are drawn c by c pixels from the 48x48 sprite corners; edge strips stretch the
        // 96-texel middle band along one axis only, and the centre stretches it along both.
        piece(0,      0,      c, c,         0,            0,            src, src, color); // top-left
        piece(W - c,  0,      c, c,         ROUND_SIZE - src, 0,          src, src, color); // top-right
        piece(0,      H - c,  c, c,         0,            ROUND_SIZE - src, src, src, color); // bottom-left
        piece(W - c,  H - c,  c, c,         ROUND_SIZE - src, ROUND_SIZE - src, src, src, color); // bottom-right
        piece(c,      0,      W - c * 2, c, src,          0,            mid, src, color); // top
        piece(c,      H - c,  W - c * 2, c, src,          ROUND_SIZE - src, mid, src, color); // bottom
        piece(0,      c,      c, H - c * 2, 0,            src,          src, mid, color); // left
        piece(W - c,  c,      c, H - c * 2, ROUND_SIZE - src, src,     src, mid, color); // right
        piece(c,      c,      W - c * 2, H - c * 2, src, src, mid, mid, color); // middle
        pop();
        level = 0;
    }

    /** Soft glow around a rectangle, 9-sliced from the 128px glow texture; {@code spread} is in GUI units. */
    public void glow(float x, float y, float w, float h, float spread, int color) {
        if (alpha(color) == 0) return;
        int k = px();
        // Spread and size are converted to device pixels separately, so W and H already include
        // the spread on both sides.
        int s = Math.round(spread * k);
        int W = Math.round(w * k) + s * 2, H = Math.round(h * k) + s * 2;
        // The origin is snapped to a whole device pixel at (x - spread, y - spread), the glow's
        // outer corner.
        push((float) Math.round((x - spread) * k) / k, (float) Math.round((y - spread) * k) / k, 1f / k);
        int e = 48;             // edge section on the source texture
        int m = 128 - e * 2;    // middle section on the source texture
        // A corner cell spans spread*2 GUI units, which is what the 48-texel edge is matched
        // against when choosing the halved copy.
        level = level(e, spread * 2f);
        // Each corner cell is 2s device pixels square, so the glow's fade also reaches s pixels
        // inside the rectangle.
        texture(GLOW, 0,         0,         0,       0,       s * 2, s * 2, e, e, 128, 128, color); // top-left
        texture(GLOW, W - s * 2, 0,         128 - e, 0,       s * 2, s * 2, e, e, 128, 128, color); // top-right
        texture(GLOW, 0,         H - s * 2, 0,       128 - e, s * 2, s * 2, e, e, 128, 128, color); // bottom-left
        texture(GLOW, W - s * 2, H - s * 2, 128 - e, 128 - e, s * 2, s * 2, e, e, 128, 128, color); // bottom-right
        // Edge strips exist only when the padded size exceeds two corner cells; for a tiny
        // rectangle only the four corners are drawn, and when W or H is under 4s they overlap.
        if (W > s * 4) {
            texture(GLOW, s * 2, 0,         e, 0,       W - s * 4, s * 2, m, e, 128, 128, color); // top
            texture(GLOW, s * 2, H - s * 2, e, 128 - e, W - s * 4, s * 2, m, e, 128, 128, color); // bottom
        }
        if (H > s * 4) {
            texture(GLOW, 0,         s * 2, 0,       e, s * 2, H - s * 4, e, m, 128, 128, color); // left
            texture(GLOW, W - s * 2, s * 2, 128 - e, e, s * 2, H - s * 4, e, m, 128, 128, color); // right
        }
        if (W > s * 4 && H > s * 4) {
            texture(GLOW, s * 2, s * 2, e, e, W - s * 4, H - s * 4, m, m, 128, 128, color); // middle
        }
        pop();
        level = 0;
    }

    /** Rounded rectangle with a 6px corner radius, GUI units. */
    public void round(float x, float y, float w, float h, int color) {
        round(x, y, w, h, 6f, color);
    }

    /** Draws one 9-slice section; empty sections are skipped. */
    private void piece(int x, int y, int w, int h, int u, int v, int srcW, int srcH, int color) {
        // Zero sizes appear when the corner takes the whole side (W - 2c = 0); they are dropped
        // before reaching texture().
        if (w <= 0 || h <= 0) return;
        texture(ROUND, x, y, u, v, w, h, srcW, srcH, ROUND_SIZE, ROUND_SIZE, color);
    }

    /**
     * Draws a texture region scaled to {@code w x h}. Applies the current
     * {@link #level} - source coordinates are divided by {@code 2^level} to land on
     * the halved copy - and the page opacity, skipping the draw entirely at alpha 0.
     */
    void texture(class_2960 tex, int x, int y, int u, int v, int w, int h, int srcW, int srcH, int texW, int texH, int color) {
        color = faded(color);
        if (alpha(color) == 0) return;
        // Dividing by d = 2^level maps full-size coordinates onto the halved copy; e.g. at level 2
        // on the 192 sprite texW becomes 48 and a 48-texel corner becomes 12. srcW and srcH are
        // kept at least 1 so a thin region never shrinks to nothing.
        if (level > 0) {
            int d = 1 << level;
            // level() never returns more than LEVELS-1, the deepest copy register() stores, so
            // this id always names a copy made there.
            tex = scaled(tex, level);
            u /= d; v /= d; srcW = Math.max(1, srcW / d); srcH = Math.max(1, srcH / d);
            texW /= d; texH /= d;
        }
        g.method_25293(class_10799.field_56883, tex, x, y, u, v, w, h, srcW, srcH, texW, texH, color);
    }

    /** The brand logo, {@code size} GUI units square. */
    public void logo(float x, float y, float size, float alpha) {
        // The scale size/128 makes the 128-unit drawing fill size GUI units; level is chosen from
        // the same 128 texels against size and cleared before pop.
        push(x, y, size / 128f);
        level = level(128, size);
        // -1 is opaque white; fade() turns it into white with the requested alpha.
        texture(LOGO, 0, 0, 0, 0, 128, 128, 128, 128, 128, 128, fade(-1, alpha));
        level = 0;
        pop();
    }

    /** Icon names whose textures have been registered. */
    private static final Set<String> ICONS = new HashSet<>();
    /**
     * ICON_IDS keeps one id per name and ICONS marks names already registered, so each png is read
     * at most once; a png that failed to load still counts and is not read again.
     */
    private static final Map<String, class_2960> ICON_IDS = new HashMap<>();

    /** Art name -> texture, cached so each png registers once. */
    private static final Map<String, class_2960> ART = new HashMap<>();

    /** The named 1000x160 art image, scaled to width {@code w}. */
    public void art(String name, float x, float y, float w, float alpha) {
        // The id is cached before register() runs, so each png is read at most once, even when it
        // could not be loaded.
        class_2960 id = ART.get(name);
        if (id == null) {
            id = Ids.of("beltavel", "art_" + name);
            ART.put(name, id);
            register(id, "/assets/beltavel/textures/gui/art/" + name + ".png");
        }
        // The image is taken as 1000x160; w/1000 scales its width to w GUI units and the height
        // follows at the same ratio (w*0.16).
        push(x, y, w / 1000f);
        level = level(1000, w);
        texture(id, 0, 0, 0, 0, 1000, 160, 1000, 160, 1000, 160, fade(-1, alpha));
        level = 0;
        pop();
    }

    /** A 64px icon drawn at {@code size} GUI units with a color tint. */
    public void icon(String name, float x, float y, float size, int color) {
        class_2960 id = ICON_IDS.computeIfAbsent(name, k -> Ids.of("beltavel", "icon_" + k));
        if (ICONS.add(name)) register(id, "/assets/beltavel/textures/gui/icons/" + name + ".png");
        // The 64-unit icon is scaled to size, and level is chosen from the same 64 texels against
        // size.
        push(x, y, size / 64f);
        level = level(64, size);
        texture(id, 0, 0, 0, 0, 64, 64, 64, 64, 64, 64, color);
        level = 0;
        pop();
    }

    /** A GUI sprite, faded with the page opacity. */
    public void sprite(class_2960 sprite, float x, float y, int w, int h, int color) {
        color = faded(color);
        // Coordinates are rounded to whole GUI units, not device pixels, and no halved copy is
        // used.
        g.method_52707(class_10799.field_56883, sprite, Math.round(x), Math.round(y), w, h, color);
    }

    /** A player's face from the default skin for that UUID. */
    public void face(UUID uuid, float x, float y, int size) {
        // The color -1 goes through faded(), so the face follows the page opacity.
        class_7532.method_44443(g, class_1068.method_4648(uuid), Math.round(x), Math.round(y), size, faded(-1));
    }

    /** Starts a new draw layer so later draws sit above earlier ones. */
    public void layer() { g.method_71048(); }

    /** Image key -> {width, height}, or an empty array when it could not be read. */
    private static final Map<String, int[]> IMAGES = new HashMap<>();
    /**
     * Set only while the scaled text() runs; string() and smoothText() read it to pick the display
     * style.
     */
    private boolean display;

    /**
     * Draws the image for {@code key}, read once from {@code bytes} or else from
     * {@code file}, scaled to width {@code size}. {@code false} when it could not be read.
     */
    public boolean image(String key, Path file, byte[] bytes, float x, float y, float size) {
        // The id depends only on key, so calls with the same key share one texture even when bytes
        // or file differ.
        class_2960 id = Ids.of("beltavel", "image_" + key);
        // computeIfAbsent stores failures too, as an empty array, so an unreadable image is not
        // retried for that key; bytes take priority over file when both are given.
        int[] dims = IMAGES.computeIfAbsent(key, k -> {
            try (InputStream in = bytes != null ? new ByteArrayInputStream(bytes)
                    : file != null && Files.isRegularFile(file) ? Files.newInputStream(file) : null) {
                return in == null ? new int[0] : register(id, in);
            } catch (Exception e) { return new int[0]; }
        });
        if (dims.length < 2) return false;
        int w = dims[0], h = dims[1];
        // size/w fits the width to size GUI units and keeps the aspect ratio; e.g. a 400x200 image
        // at size 100 is drawn 100 by 50.
        push(x, y, size / w);
        level = level(w, size);
        // Even with color -1, texture() still applies the page opacity.
        texture(id, 0, 0, 0, 0, w, h, w, h, w, h, -1);
        level = 0;
        pop();
        return true;
    }

    /** A vanilla item icon with its count/durability overlay, GUI units. */
    public void item(class_1799 stack, float x, float y) {
        // Item and overlay use the same rounded GUI position; the overlay call takes this canvas's
        // font for the count.
        g.method_51427(stack, Math.round(x), Math.round(y));
        g.method_51431(font, stack, Math.round(x), Math.round(y));
    }

    public void text(String text, float x, float y, int color) { text(text, x, y, color, false); }

    /** Text at a pixel-snapped origin; nearly transparent colors are skipped. */
    public void text(String text, float x, float y, int color, boolean shadow) {
        // The threshold 8 is tested on the unfaded color; string() tests again after the page
        // opacity is applied.
        if (alpha(color) < 8) return;
        push(snap(x), snap(y), 1f);
        string(text, color, shadow);
        pop();
    }

    /** Text at its own scale; scales of 1.4 and up use the display style. */
    public void text(String text, float x, float y, float scale, int color, boolean shadow) {
        if (alpha(color) < 8) return;
        // display and textScale are instance state read by string() and smoothText(), so they are
        // set before drawing and restored right after.
        display = scale >= 1.4f;
        textScale = scale;
        push(snap(x), snap(y), scale);
        string(text, color, shadow);
        pop();
        display = false;
        textScale = 1f;
    }

    /** A small bold uppercase label at 0.8 scale with extra letter spacing. */
    public void label(String text, float x, float y, int color) {
        boolean was = bold;
        bold = true;
        for (char c : text.toUpperCase(Locale.ROOT).toCharArray()) {
            String s = String.valueOf(c);
            text(s, x, y, 0.8f, color, false);
            // Each letter is drawn on its own so 1.1 GUI units of spacing follow it; the advance
            // uses the bold width because bold is set around the loop.
            x += textWidth(s) * 0.8f + 1.1f;
        }
        bold = was;
    }

    /** A label's total width - handy for centering it. */
    public float labelWidth(String text) {
        boolean was = bold;
        bold = true;
        float w = 0;
        // Uses the same per-letter advance as label(), including the 1.1 after the last letter, so
        // both agree; e.g. "AB" with widths 6 and 6 gives 2 x (4.8 + 1.1) = 11.8.
        for (char c : text.toUpperCase(Locale.ROOT).toCharArray()) w += textWidth(String.valueOf(c)) * 0.8f + 1.1f;
        bold = was;
        return w;
    }

    /** Pixel-aligns a text origin to whole screen pixels. */
    private static float snap(float v) {
        float s = class_310.method_1551().method_22683().method_4495();
        // e.g. v=10.3 at scale 2 gives round(20.6)/2 = 10.5; unlike px(), the scale is not
        // rounded, so fractional scales snap to their own pixel grid.
        return s <= 0 ? v : Math.round(v * s) / s;
    }

    private float textScale = 1f;
    private boolean bold;

    /** Draws a string through the smooth text atlas; {@code false} when no entry is available. */
    private boolean smoothText(String text, int color) {
        // k is device pixels per text unit, so the entry is requested at 8.5*k and drawn back at
        // scale 1/k, one texel per device pixel.
        float k = px() * textScale;
        SmoothText.Entry e = SmoothText.get(text, bold || display, 8.5f * k);
        if (e == null) return false;
        // Shifts the entry 2 device pixels left and puts its baseline 8.1 text units below the
        // origin; the entry's pixel baseline is divided by k to convert it to text units.
        push(-2f / k, 8.1f - e.baseline() / k, 1f / k);
        // level is always 0 here because string() only calls this when it is, so texture() draws
        // the atlas entry unchanged.
        texture(e.id(), 0, 0, 0, 0, e.w(), e.h(), e.w(), e.h(), e.w(), e.h(), color);
        pop();
        return true;
    }

    /** Registers a single linear-filtered texture read from {@code in}. */
    static void registerImage(class_2960 id, InputStream in) throws IOException {
        // Only one full-size copy is registered, unlike register(id, in), so this id is meant for
        // draws with level 0.
        class_1011 image = class_1011.method_4309(in);
        class_1043 texture = new class_1043(id::toString, image);
        smooth(texture);
        class_310.method_1551().method_1531().method_4616(id, texture);
    }

    static void releaseImage(class_2960 id) {
        class_310.method_1551().method_1531().method_4615(id);
    }

    private void string(String text, int color, boolean shadow) {
        // Plain text (no § codes) on a screen takes the smooth atlas when the bundled fonts are loaded.
        if (Fonts.available() && Game.screen() != null && text.indexOf(0xA7) < 0 && level == 0 && smoothText(text, color)) return;
        // Reached when any test above fails (a § code, no open screen, a halved level, no bundled
        // fonts, or no atlas entry), and draws through the client font instead.
        class_2561 line = Fonts.styled(text, bold, display);
        // The bundled fonts get no drop shadow.
        if (Fonts.available()) shadow = false;
        // The page opacity is applied here only for this path; the smooth path gets it inside
        // texture().
        color = faded(color);
        if (alpha(color) < 8) return;
        g.method_51439(font, line, 0, 0, color, shadow);
    }

    public Canvas bold() { bold = true; return this; }
    public Canvas normal() { bold = false; return this; }

    /** The text y that vertically centers a line in a box from {@code top} of height {@code h}. */
    public float middle(float top, float h) {
        // With bundled fonts a line counts as 6.9 units tall and is lifted 2.1, otherwise 7 tall;
        // e.g. top=0, h=20 gives 4.45 or 6.5.
        return Fonts.available() ? top + (h - 6.9f) / 2f - 2.1f : top + (h - 7f) / 2f;
    }

    public void centered(String text, float cx, float y, int color) {
        // Width uses the current bold flag, the same one text() draws with at scale 1.
        text(text, cx - textWidth(text) / 2f, y, color);
    }

    public int textWidth(String text) {
        // Always measured through the client font without the display style, even when the smooth
        // atlas draws the text.
        return font.method_27525(Fonts.styled(text, bold, false));
    }

    /** Cuts {@code text} to fit {@code width}, ending it with "..." when cut. */
    public String fit(String text, int width) {
        if (textWidth(text) <= width) return text;
        // Letters are removed from the end until the text plus "..." fits; if "..." alone is too
        // wide, cut empties and "..." is returned. Every step measures again, so cost grows with
        // the square of the length.
        String cut = text;
        while (!cut.isEmpty() && textWidth(cut + "...") > width) cut = cut.substring(0, cut.length() - 1);
        return cut + "...";
    }

    /** Pushes a translate-then-scale transform; pair with {@link #pop}. */
    public void push(float x, float y, float scale) {
        // Translate comes first, so x and y are in the parent's units and everything drawn
        // afterwards is in scaled units.
        g.method_51448().pushMatrix();
        g.method_51448().translate(x, y);
        g.method_51448().scale(scale, scale);
    }

    /** Scales about a pivot; pair with {@link #pop}. */
    public void zoom(float cx, float cy, float scale) {
        g.method_51448().pushMatrix();
        g.method_51448().translate(cx, cy);
        g.method_51448().scale(scale, scale);
        // Translating back by the pivot keeps (cx, cy) fixed on screen while everything else
        // scales around it.
        g.method_51448().translate(-cx, -cy);
    }

    /**
     * Alpha applied to fills, textures and text until reset; returns the previous
     * value so callers can restore it.
     */
    public float opacity(float v) { float was = opacity; opacity = Math.max(0f, Math.min(1f, v)); return was; }
    public float opacity() { return opacity; }

    /**
     * Starts at 1, where faded() returns colors unchanged.
     */
    private float opacity = 1f;

    private int faded(int color) {
        return opacity >= 1f ? color : fade(color, opacity);
    }

    public void pop() {
        g.method_51448().popMatrix();
    }

    public static float fitScale = 1f;

    /** Halved-copy level used by {@link #texture}; 0 draws the full texture. */
    private int level;

    public void clip(float x, float y, float w, float h) {
        g.method_44379(Math.round(x), Math.round(y), Math.round(x + w), Math.round(y + h));
    }

    public void unclip() {
        g.method_44380();
    }

    /**
     * Unsigned shift, so the result is 0..255 even when the top bit is set.
     */
    public static int alpha(int color) { return color >>> 24; }

    /** Multiplies the color's alpha by {@code alpha}, clamped to 0..1. */
    public static int fade(int color, float alpha) {
        // e.g. 0x80FFFFFF at 0.5 gives round(128 x 0.5) = 64, so 0x40FFFFFF; the RGB bits are kept
        // unchanged.
        int a = Math.round(alpha(color) * Math.max(0f, Math.min(1f, alpha)));
        return (a << 24) | (color & 0xFFFFFF);
    }

    /** Linear blend of two ARGB colors, {@code t} clamped to 0..1. */
    public static int mix(int from, int to, float t) {
        t = Math.max(0f, Math.min(1f, t));
        // Each channel is interpolated on its own and rounded; e.g. 0xFF000000 to 0xFFFFFFFF at
        // t=0.5 gives 128 per color channel, 0xFF808080.
        int a = Math.round(alpha(from) + (alpha(to) - alpha(from)) * t);
        int r = Math.round((from >> 16 & 0xFF) + ((to >> 16 & 0xFF) - (from >> 16 & 0xFF)) * t);
        int g = Math.round((from >> 8 & 0xFF) + ((to >> 8 & 0xFF) - (from >> 8 & 0xFF)) * t);
        int b = Math.round((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** White with the given alpha, clamped to 0..1. */
    public static int white(float alpha) {
        // e.g. 0.5 gives 128 << 24 | 0xFFFFFF, which is 0x80FFFFFF.
        return (Math.round(255f * Math.max(0f, Math.min(1f, alpha))) << 24) | 0xFFFFFF;
    }

    private static void load() {
        if (loaded) return;
        // The flag is set before registering, so a texture that fails here is not retried by the
        // next Canvas.
        loaded = true;
        register(ROUND, "/assets/beltavel/textures/gui/round.png");
        register(LOGO, "/assets/beltavel/textures/gui/logo.png");
        register(GLOW, "/assets/beltavel/textures/gui/glow.png");
    }

    /** Registers the texture family for a bundled resource; missing or broken resources are ignored. */
    private static void register(class_2960 id, String path) {
        // A missing resource gives null and is skipped, and read errors are swallowed, leaving the
        // id without a texture.
        try (InputStream in = Canvas.class.getResourceAsStream(path)) {
            if (in != null) register(id, in);
        } catch (Exception e) {}
    }

    /** Registers the full image and its halved copies; returns the full {width, height}. */
    private static int[] register(class_2960 id, InputStream in) throws IOException {
        // The loop registers copy 0 under id itself and copy n under scaled(id, n), each half the
        // size of the one before.
        class_1011 image = class_1011.method_4309(in);
        // Dimensions come from the full image before the loop replaces image with its halves.
        int[] dims = {image.method_4307(), image.method_4323()};
        for (int level = 0; level < LEVELS; level++) {
            // The next halving is built from the current image before that image is handed to its
            // texture; the last level makes no further copy.
            class_1011 next = level + 1 < LEVELS ? half(image) : null;
            class_2960 at = scaled(id, level);
            class_1043 texture = new class_1043(at::toString, image);
            smooth(texture);
            class_310.method_1551().method_1531().method_4616(at, texture);
            image = next;
        }
        return dims;
    }

    /** The deepest halving that still keeps at least one texel per screen pixel. */
    private static int level(float texels, float guiUnits) {
        // pixels is how many device pixels the drawing spans.
        float pixels = guiUnits * class_310.method_1551().method_22683().method_4495();
        // Each step halves once more while the next halving still has at least as many texels as
        // pixels; e.g. 64 texels over 16 pixels: 32 >= 16 gives 1, 16 >= 16 gives 2, and 8 < 16
        // stops at 2.
        int level = 0;
        while (level < LEVELS - 1 && texels / (2 << level) >= pixels) level++;
        return level;
    }

    private static final Map<class_2960, class_2960[]> SCALED = new HashMap<>();

    /** The id of the {@code level}-times halved copy of {@code id}. */
    private static class_2960 scaled(class_2960 id, int level) {
        if (level == 0) return id;
        // One array of LEVELS slots per id; ids are made on demand and reused, and the "_level"
        // suffix is the same name register() stores each copy under.
        class_2960[] copies = SCALED.computeIfAbsent(id, k -> new class_2960[LEVELS]);
        if (copies[level] == null) copies[level] = Ids.of(id.method_12836(), id.method_12832() + "_" + level);
        return copies[level];
    }

    /** Halves an image with an alpha-weighted 2x2 box filter. */
    private static class_1011 half(class_1011 src) {
        // Odd sizes round down and a 1-texel side stays 1; reads past the last column or row are
        // clamped to it.
        int w = Math.max(1, src.method_4307() / 2);
        int h = Math.max(1, src.method_4323() / 2);
        class_1011 out = new class_1011(w, h, false);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                long a = 0, red = 0, green = 0, blue = 0;
                for (int i = 0; i < 4; i++) {
                    int p = pixel(src, Math.min(src.method_4307() - 1, x * 2 + (i & 1)),
                            Math.min(src.method_4323() - 1, y * 2 + (i >> 1)));
                    int pa = p >>> 24;
                    // Color is summed weighted by alpha and divided by total alpha, so transparent
                    // texels add nothing to the hue; a fully transparent block becomes 0.
                    a += pa;
                    red += (p >> 16 & 0xFF) * pa;
                    green += (p >> 8 & 0xFF) * pa;
                    blue += (p & 0xFF) * pa;
                }
                int r = a == 0 ? 0 : (int) (red / a);
                int g = a == 0 ? 0 : (int) (green / a);
                int b = a == 0 ? 0 : (int) (blue / a);
                // (a + 2) / 4 is the rounded mean alpha; e.g. alphas 255, 255, 0, 0 sum to 510 and
                // give 128, while the color is the mean of the two opaque texels.
                setPixel(out, x, y, (int) ((a + 2) / 4) << 24 | r << 16 | g << 8 | b);
            }
        }
        return out;
    }

    private static int pixel(class_1011 image, int x, int y) {
        return image.method_61940(x, y);
    }

    private static void setPixel(class_1011 image, int x, int y, int color) {
        image.method_61941(x, y, color);
    }

    /** Switches the texture's sampler to linear filtering; the sampler field is found by its type. */
    private static void smooth(class_1043 texture) {
        try {
            // Every field of that type on the base texture class is set, and any reflection
            // failure leaves the texture's filtering as it was.
            for (Field field : class_1044.class.getDeclaredFields()) {
                if (field.getType() == class_12137.class) {
                    field.setAccessible(true);
                    field.set(texture, RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR));
                }
            }
        } catch (Exception e) {}
    }
}
