/*
 * Provides the built-in HUD modules, each drawing onto a Canvas in draw and returning its drawn
 * width and height, where {0, 0} means nothing was shown. Clicks is static shared state whose
 * frame() must run once per frame. It keeps the click counts for the last second that the CPS
 * module and the keystrokes mouse cells read, and the elapsed frame time that Keystrokes uses to
 * advance its press animations. When preview is true, modules whose live data is missing
 * substitute fixed sample values so their layout can still be seen and positioned.
 */
package com.beltavel.module.hud;

import com.beltavel.config.Config;
import com.beltavel.gfx.Canvas;
import com.beltavel.gfx.Game;
import com.beltavel.gfx.Keys;
import com.beltavel.module.HudModule;
import com.beltavel.module.Setting;
import com.beltavel.theme.Theme;
import com.beltavel.ui.Spring;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_304;
import net.minecraft.class_315;
import net.minecraft.class_746;

/** Built-in HUD modules. */
public final class HudMods {

    private HudMods() {}

    /** Click history shared by the CPS module and the keystrokes overlay. */
    public static final class Clicks {

        /**
         * Timestamps in milliseconds of each press, oldest first, trimmed by frame() to the last
         * second.
         */
        private static final Deque<Long> left = new ArrayDeque<>(), right = new ArrayDeque<>();
        /**
         * Button state seen on the previous frame, used to count only the frame a button goes down
         * and not every frame it is held.
         */
        private static boolean wasLeft, wasRight;
        /**
         * Nanosecond time of the previous frame, with -1 meaning frame() has not run yet.
         */
        private static long lastFrame = -1;
        private static float frameTime;

        /**
         * Besides recording presses, frame() drops entries older than 1000 ms from the front of
         * each deque, so left() and right() are the number of clicks in the last second. Click
         * times use wall-clock milliseconds, while the frame interval uses nanoTime.
         */
        public static void frame() {
            long now = System.currentTimeMillis();
            long nanos = System.nanoTime();
            // The first call reports 0 seconds, because there is no earlier frame to measure from.
            frameTime = lastFrame < 0 ? 0 : (nanos - lastFrame) / 1e9f;
            lastFrame = nanos;
            boolean leftDown = Keys.leftMouse(), rightDown = Keys.rightMouse();
            // A press is recorded only on the frame the button goes from up to down while no
            // screen is open; holding the button for many frames adds one entry.
            if (leftDown && !wasLeft && Game.screen() == null) left.add(now);
            if (rightDown && !wasRight && Game.screen() == null) right.add(now);
            wasLeft = leftDown;
            wasRight = rightDown;
            while (!left.isEmpty() && now - left.peekFirst() > 1000) left.pollFirst();
            while (!right.isEmpty() && now - right.peekFirst() > 1000) right.pollFirst();
        }

        /** Seconds since the previous frame. */
        public static float frameTime() {
            return frameTime;
        }

        public static int left() {
            return left.size();
        }

        public static int right() {
            return right.size();
        }
    }

    // --- Fps -------------------------------------------------------------------------------------

    public static final class Fps extends HudModule {

        public Fps() {
            super("fps", "FPS", "Frames per second", true, 0.005f, 0.010f);
        }

        @Override
        protected float[] draw(Canvas c, boolean preview) {
            return label(c, Game.fps() + " FPS");
        }
    }

    // --- Cps -------------------------------------------------------------------------------------

    public static final class Cps extends HudModule {

        private final Setting.Toggle showRight = toggle("right", "Show right clicks", true);

        public Cps() {
            super("cps", "CPS", "Clicks per second", true, 0.005f, 0.075f);
        }

        @Override
        protected float[] draw(Canvas c, boolean preview) {
            // E.g. 7 left and 3 right clicks in the last second give "7 | 3 CPS", or "7 CPS" when
            // right clicks are hidden.
            String text = showRight.get()
                    ? Clicks.left() + " | " + Clicks.right() + " CPS"
                    : Clicks.left() + " CPS";
            return label(c, text);
        }
    }

    // --- Ping ------------------------------------------------------------------------------------

    public static final class Ping extends HudModule {

        public Ping() {
            super("ping", "Ping", "Your connection to the server", false, 0.005f, 0.140f);
        }

        @Override
        protected float[] draw(Canvas c, boolean preview) {
            int ping = Game.ping();
            // A preview always has something to show, even with no connection.
            if (ping < 0 && !preview) return new float[] {0, 0};
            return label(c, (ping < 0 ? 42 : ping) + " ms");
        }
    }

    // --- Clock -----------------------------------------------------------------------------------

    public static final class Clock extends HudModule {

        private final Setting.Choice format = choice("format", "Format", 0, "24 hour", "12 hour");

        public Clock() {
            super("clock", "Clock", "The time on your PC", false, 0.995f, 0.010f);
        }

        @Override
        protected float[] draw(Canvas c, boolean preview) {
            // Choice index 0 selects 24-hour time and any other index selects 12-hour time;
            // Locale.ENGLISH fixes the AM/PM text regardless of the system locale.
            String pattern = format.get() == 0 ? "HH:mm" : "h:mm a";
            String time = LocalTime.now().format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
            return label(c, time);
        }
    }

    // --- Server address --------------------------------------------------------------------------

    public static final class ServerAddress extends HudModule {

        public ServerAddress() {
            super("server", "Server address", "The server you're playing on", false, 0.995f, 0.075f);
        }

        @Override
        protected float[] draw(Canvas c, boolean preview) {
            String server = Game.server();
            // With no server and no preview, nothing is drawn and a zero size is reported; a
            // preview substitutes a fixed sample address.
            if (server == null && !preview) return new float[] {0, 0};
            return label(c, server == null ? "mc.hypixel.net" : server);
        }
    }

    // --- Coordinates -----------------------------------------------------------------------------

    public static final class Coordinates extends HudModule {

        private final Setting.Toggle facing = toggle("facing", "Show facing", true);

        public Coordinates() {
            super("coordinates", "Coordinates", "Where you are and which way you face",
                    true, 0.005f, 0.210f);
        }

        @Override
        protected float[] draw(Canvas c, boolean preview) {
            class_746 p = Game.player();
            // Without a player, a fixed sample line is shown so the module still has content to
            // lay out.
            String xyz = p == null ? "X 128  Y 64  Z -256"
                    : String.format(Locale.ROOT, "X %d  Y %d  Z %d", p.method_31477(),
                            p.method_31478(), p.method_31479());
            if (!facing.get()) return label(c, xyz);

            String dir = p == null ? "North" : capital(p.method_5735().method_10151());
            // The width is the wider of the two lines plus 12, which gives 6 px of padding on each
            // side to match the text's x of 6.
            int w = Math.max(c.textWidth(xyz), c.textWidth(dir)) + 12;
            // The 27 px height fits the two lines drawn at y 4 and y 15.
            if (background.get())
                c.round(0, 0, w, 27, 5, Canvas.fade(Config.get().palette().canvas(), 0.62f));
            c.text(xyz, 6, 4, ink(), !background.get());
            c.text(dir, 6, 15, Theme.INK_MUTED, !background.get());
            return new float[] {w, 27};
        }

        private static String capital(String s) {
            return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
        }
    }

    // --- Armor -----------------------------------------------------------------------------------

    public static final class ArmorStatus extends HudModule {

        /**
         * The order here is the top-to-bottom drawing order of the rows.
         */
        private static final class_1304[] SLOTS = {class_1304.field_6169, class_1304.field_6174,
                class_1304.field_6172, class_1304.field_6166, class_1304.field_6173};

        private final Setting.Toggle durability = toggle("durability", "Show durability", true);

        public ArmorStatus() {
            super("armor", "Armor status", "Your armor and held item with durability",
                    false, 0.995f, 0.500f);
        }

        @Override
        protected float[] draw(Canvas c, boolean preview) {
            int y = 0, w = 0;
            for (class_1304 slot : SLOTS) {
                // A preview uses previewItem, so every slot has an item and the full layout shows.
                class_1799 stack = preview ? previewItem(slot) : Game.equipped(slot);
                // Empty stacks are skipped and take no row, so later items move up.
                if (stack.method_7960()) continue;
                c.item(stack, 0, y);
                if (durability.get() && stack.method_7963()) {
                    String left = String.valueOf(stack.method_7936() - stack.method_7919());
                    c.text(left, 20, y + 4, ink(), true);
                    w = Math.max(w, 20 + c.textWidth(left));
                } else w = Math.max(w, 16);
                // Each row is 18 px tall; e.g. three non-empty slots give a height of 54.
                y += 18;
            }
            // Even when every slot is empty, the size stays at least 16 by 16, so the module keeps
            // a box to grab.
            return new float[] {Math.max(w, 16), Math.max(y, 16)};
        }

        private static class_1799 previewItem(class_1304 slot) {
            // Each slot in SLOTS maps to a fixed sample item, and any other slot gets the default
            // item.
            class_1792 item = switch (slot) {
                case field_6169 -> class_1802.field_8805;
                case field_6174 -> class_1802.field_8058;
                case field_6172 -> class_1802.field_8348;
                case field_6166 -> class_1802.field_8285;
                default -> class_1802.field_8802;
            };
            return new class_1799(item);
        }
    }

    // --- Potion effects --------------------------------------------------------------------------

    public static final class PotionEffects extends HudModule {

        public PotionEffects() {
            super("effects", "Potion effects", "Active effects and time left",
                    false, 0.995f, 0.250f);
        }

        @Override
        protected float[] draw(Canvas c, boolean preview) {
            List<Game.Effect> effects = Game.effects();
            if (preview && effects.isEmpty()) effects = List.of(
                    new Game.Effect("Speed", 2, 1800, false, null),
                    new Game.Effect("Strength", 1, 600, false, null));

            // The first pass only measures: it adds 26 px of height per effect and tracks the
            // widest name or time line.
            int y = 0, w = 0;
            for (var e : effects) {
                String name = e.name() + (e.level() > 1 ? " " + roman(e.level()) : "");
                // Ticks are divided by 20 and split into minutes and zero-padded seconds; e.g.
                // 1800 ticks gives 90 s, shown as "1:30".
                String time = e.infinite() ? "Infinite"
                        : (e.ticks() / 20) / 60 + ":" + String.format(Locale.ROOT, "%02d", (e.ticks() / 20) % 60);
                int x = e.icon() != null ? 22 : 6;
                w = Math.max(w, x + Math.max(c.textWidth(name), c.textWidth(time)) + 6);
                y += 26;
            }
            // With no effects, nothing is drawn, not even the background, and a zero size is
            // reported.
            if (w == 0) return new float[] {0, 0};
            if (background.get())
                c.round(0, 0, w, y, 5, Canvas.fade(Config.get().palette().canvas(), 0.62f));

            // The second pass draws each effect in its own 26 px row, with the name at the top and
            // the time 10 px below it.
            int row = 0;
            for (var e : effects) {
                int top = row * 26;
                if (e.icon() != null) c.sprite(e.icon(), 4, top + 4, 18, 18, 0xFFFFFFFF);
                int x = e.icon() != null ? 26 : 6;
                c.text(e.name() + (e.level() > 1 ? " " + roman(e.level()) : ""), x, top + 4, ink(), !background.get());
                String time = e.infinite() ? "Infinite"
                        : (e.ticks() / 20) / 60 + ":" + String.format(Locale.ROOT, "%02d", (e.ticks() / 20) % 60);
                c.text(time, x, top + 14, Theme.INK_MUTED, false);
                row++;
            }
            return new float[] {w + 4, y};
        }

        private static String roman(int n) {
            // Levels 2 to 5 get numerals and any other level shows as plain digits; e.g. level 7
            // gives "Speed 7". Level 1 never gets a suffix because the callers append one only
            // above 1.
            return switch (n) {
                case 2 -> "II"; case 3 -> "III"; case 4 -> "IV"; case 5 -> "V";
                default -> String.valueOf(n);
            };
        }
    }

    // --- Keystrokes ------------------------------------------------------------------------------

    public static final class Keystrokes extends HudModule {

        private final Setting.Toggle mouse = toggle("mouse", "Show mouse buttons", true);
        private final Setting.Toggle space = toggle("space", "Show space bar", true);

        public Keystrokes() {
            super("keystrokes", "Keystrokes", "Shows the movement keys and clicks you press",
                    true, 0.005f, 0.550f);
        }

        @Override
        protected float[] draw(Canvas c, boolean preview) {
            class_315 options = Game.mc().field_1690;
            // Key cells are k px square with gap px between them, so the total width is 3 * 18 + 2
            // * 2 = 58.
            int k = 18, gap = 2;
            int w = k * 3 + gap * 2;

            // W sits alone over the middle column, and A, S and D fill the row below it.
            key(c, "W", options.field_1894, k + gap, 0, k, k);
            key(c, "A", options.field_1913, 0, k + gap, k, k);
            key(c, "S", options.field_1881, k + gap, k + gap, k, k);
            key(c, "D", options.field_1849, (k + gap) * 2, k + gap, k, k);

            // Below the two key rows, y starts at 40.
            int y = (k + gap) * 2;
            if (mouse.get()) {
                // E.g. half = (58 - 2) / 2 = 28, so the right cell gets 58 - 28 - 2 = 28 px as
                // well.
                int half = (w - gap) / 2;
                // The highlight, like Clicks' counting, applies only while no screen is open.
                cell(c, "LMB", Clicks.left() + " CPS", Keys.leftMouse() && Game.screen() == null,
                        0, y, half, k + 2);
                cell(c, "RMB", Clicks.right() + " CPS", Keys.rightMouse() && Game.screen() == null,
                        half + gap, y, w - half - gap, k + 2);
                y += k + 2 + gap;
            }
            if (space.get()) {
                // The space bar is a 9 px strip with a 22 by 1 bar centred in it.
                float p = pressed("space", options.field_1903.method_1434());
                box(c, 0, y, w, 9, p);
                c.round(w / 2f - 11, y + 4, 22, 1, 0.5f, Canvas.mix(ink(), 0xFF111114, p));
                y += 9;
            }
            return new float[] {w, y};
        }

        /**
         * Each id gets its own spring, created at 0 the first time it is drawn, and aimed at 1
         * while down and 0 when up. The spring is advanced by the frame time that Clicks.frame()
         * last recorded, and the result is clamped to 0..1 because it is used as a blend factor.
         */
        private float pressed(String id, boolean down) {
            return Math.max(0, Math.min(1, springs.computeIfAbsent(id, k -> Spring.snappy(0))
                    .target(down ? 1 : 0).update(Clicks.frameTime())));
        }

        /**
         * Springs are keyed by the label or id passed to pressed, so each key animates
         * independently and keeps its state between frames.
         */
        private final Map<String, Spring> springs = new HashMap<>();

        private void key(Canvas c, String label, class_304 mapping,
                         int x, int y, int w, int h) {
            float p = pressed(label, mapping.method_1434());
            box(c, x, y, w, h, p);
            c.bold();
            c.centered(label, x + w / 2f, c.middle(y, h), Canvas.mix(ink(), 0xFF111114, p));
            c.normal();
        }

        private void cell(Canvas c, String label, String sub, boolean down,
                          int x, int y, int w, int h) {
            float p = pressed(label, down);
            box(c, x, y, w, h, p);
            c.bold();
            c.centered(label, x + w / 2f, y + 3, Canvas.mix(ink(), 0xFF111114, p));
            c.normal();
            // The sub text is scaled to 0.6, so offsetting by 0.3 of its unscaled width centres
            // it; e.g. a 30 px string is drawn 18 px wide, starting 9 px left of the centre.
            c.push(x + w / 2f - c.textWidth(sub) * 0.3f, y + 12.5f, 0.6f);
            c.text(sub, 0, 0, Canvas.mix(Theme.INK_MUTED, 0xFF3F3F46, p));
            c.pop();
        }

        /** Draws a key's background, blended toward the pressed colour by {@code pressed}. */
        private void box(Canvas c, float x, float y, float w, float h, float pressed) {
            // With the background off, the unpressed colour is 0, so idle keys are transparent and
            // only fade in as they are pressed.
            int base = background.get() ? PANEL : 0;
            c.round(x, y, w, h, 3, Canvas.mix(base, 0xF2FFFFFF, pressed));
        }
    }
}
