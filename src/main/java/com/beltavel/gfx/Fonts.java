/*
 * Decides whether the bundled Wind font can be used and applies it to text. available polls the
 * resource lookup for font/wind.json at most once per 2 seconds, and replaceDefault and styled
 * consult it, so text falls back while the resource is missing. oversample takes its factor from
 * target, which combines the live scale from guiScale with the configured or monitor-derived one
 * and never goes below the live scale.
 */
package com.beltavel.gfx;

import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5250;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWVidMode;

/** Bundled Wind typeface. Replaces the default font when its resources are present. */
public final class Fonts {
    private static final class_2960 UI = Ids.of("beltavel", "wind");
    private static final class_2960 UI_BOLD = Ids.of("beltavel", "wind_bold");
    private static final class_2960 UI_DISPLAY = Ids.of("beltavel", "wind_display");

    /** Logo / tier badge glyphs. */
    private static final class_2960 ICONS = Ids.of("beltavel", "icons");

    /**
     * Default glyph, used by withLogo for tiers below 1.
     */
    public static final String LOGO = "\ue000";
    private static boolean available;
    /**
     * Starts at 0, so the first available call always performs the check.
     */
    private static long checkedAt;
    private static int builtFor;

    private Fonts() {}

    /** True when the Wind font resources are present; rechecked at most every 2 seconds. */
    public static boolean available() {
        long now = System.currentTimeMillis();
        if (now - checkedAt > 2000) {
            checkedAt = now;
            try {
                // Any failure during the lookup counts as not available until the next check.
                available = class_310.method_1551().method_1478()
                    .method_14486(Ids.of("beltavel", "font/wind.json")).isPresent();
            } catch (Exception e) { available = false; }
        }
        return available;
    }

    /** Oversampling to use when rasterizing text at a given requested size:
     *  the target GUI scale, tripled for sizes of 12 and up. */
    public static float oversample(float fromFile) {
        int s = target();
        // Logs only when the target differs from the previous call, so a scale change is reported
        // once.
        if (s != builtFor) System.out.println("[beltavel] fonts rasterized for GUI scale " + s);
        builtFor = s;
        // Example: target 3 gives 9 for a size of 12 and 3 for a size of 8.
        return s * (fromFile >= 12f ? 3f : 1f);
    }

    /** The GUI scale as it stands. */
    private static int guiScale() {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.method_22683() == null) return 1;
        int g = Math.round(mc.method_22683().method_4495());
        // A value that rounds below 1 is replaced by one computed from the two option settings;
        // the result is still clamped to at least 1.
        if (g < 1) {
            g = mc.method_22683().method_4476(
                mc.field_1690.method_42474().method_41753(),
                mc.field_1690.method_42437().method_41753());
        }
        return Math.max(1, g);
    }

    /** Currently does nothing. */
    public static void tick() {}

    /** GUI scale to rasterize for: the setting, or the primary monitor's auto scale
     *  when the setting is auto, floored at whatever scale is active right now. */
    private static int target() {
        class_310 mc = class_310.method_1551();
        int now = guiScale();
        try {
            if (mc == null || mc.method_22683() == null || mc.field_1690 == null) return now;
            int set = mc.field_1690.method_42474().method_41753();
            // A positive setting is never used below the active scale: setting 2 with active scale
            // 3 yields 3.
            if (set > 0) return Math.max(now, set);
            long monitor = GLFW.glfwGetPrimaryMonitor();
            GLFWVidMode vid = monitor == 0 ? null : GLFW.glfwGetVideoMode(monitor);
            if (vid == null) return now;
            // Example: 1920x1080 gives min(6, 4) = 4; anything smaller than 320x240 still yields
            // 1.
            int auto = Math.max(1, Math.min(vid.width() / 320, vid.height() / 240));
            return Math.max(now, auto);
        } catch (Exception e) { return now; }
    }

    /** Swaps the default font for Wind when it is available and menus aren't set
     *  to the vanilla look; any other font is left alone. */
    private static final class_11719 UI_FONT = new class_11719.class_11721(UI);

    /**
     * available is checked before MenuLook.vanilla, so a missing resource skips the config lookup.
     */
    public static class_11719 replaceDefault(class_11719 font) {
        return class_11719.field_61972.equals(font) && available() && !MenuLook.vanilla()
            ? UI_FONT : font;
    }

    /** Text component in the Wind font. `bold` picks the bold cut, `display` the
     *  display cut. Plain text when the font is not available. */
    public static class_2561 styled(String s, boolean bold) { return styled(s, bold, false); }
    public static class_2561 styled(String s, boolean bold, boolean display) {
        class_5250 c = class_2561.method_43470(s);
        // display wins over bold: styled(s, true, true) uses the display cut.
        return available() ? withFont(c, display ? UI_DISPLAY : bold ? UI_BOLD : UI) : c;
    }

    /** Text component with the tier's logo glyph, a space, then `name`. Returned
     *  mutable for further appends. */
    public static class_5250 withLogo(class_2561 name, int tier) {
        // Tiers above 2 share the tier-2 glyph; 0 and negative tiers get LOGO.
        String glyph = tier >= 2 ? "\ue002" : tier == 1 ? "\ue001" : LOGO;
        // The icon font is set only on the glyph's own component, with the space and name added
        // after it; unlike styled, this does not check available.
        class_5250 line = class_2561.method_43473()
            .method_10852(withFont(class_2561.method_43470(glyph), ICONS));
        return line.method_27693(" ").method_10852(name);
    }

    /** Sets the font on the component's style. */
    private static class_5250 withFont(class_5250 c, class_2960 font) {
        // Each call builds a new font descriptor for the identifier and sets it through the
        // component's style update.
        return c.method_27694(s -> s.method_27704(new class_11719.class_11721(font)));
    }
}
