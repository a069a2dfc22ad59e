/*
 * Adds client-side features: small text readouts on the HUD, toggles that force game options,
 * feedback when you hit something, and changes to how the world looks. Each feature is a module
 * subclass, and its settings are created by helper calls in field initialisers. onAttack handles
 * the player's own hits. It feeds the reach readout and, for living targets, the combo counter and
 * hit sound held in Extras. Most readouts extend TextHud and only supply a string, returning null
 * to hide outside preview. OptionMod subclasses save a game option on enable, keep it pinned each
 * tick and write the saved value back on disable.
 */
package com.beltavel.latest;

import com.beltavel.config.Config;
import com.beltavel.gfx.Canvas;
import com.beltavel.gfx.Game;
import com.beltavel.gfx.Keys;
import com.beltavel.mixin.latest.OverlayTextureAccessor;
import com.beltavel.module.HudModule;
import com.beltavel.module.Setting;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1109;
import net.minecraft.class_1144;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_315;
import net.minecraft.class_3288;
import net.minecraft.class_3417;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_7172;
import net.minecraft.class_746;

public final class LatestMods {
    private LatestMods() {}

    /**
     * Receives the attacker and target of a hit and returns at once unless the attacker is the
     * same object Game.player() returns, so hits by other players are ignored.
     */
    public static void onAttack(class_1657 player, class_1297 target) {
        if (player != Game.player()) return;
        class_243 eye = player.method_33571();
        class_238 box = target.method_5829();
        // closest point of the target's box to the eye
        double x = Math.max(box.field_1323, Math.min(eye.field_1352, box.field_1320));
        double y = Math.max(box.field_1322, Math.min(eye.field_1351, box.field_1325));
        double z = Math.max(box.field_1321, Math.min(eye.field_1350, box.field_1324));
        // Reach is recorded for every target, living or not, before the living check.
        Extras.REACH.record(eye.method_1022(new class_243(x, y, z)));
        // Only class_1309 targets for which method_5805 returns true count toward the combo and
        // the sound. The sound also needs its module enabled, while the combo is counted whatever
        // its module's state.
        if (target instanceof class_1309 living && living.method_5805()) {
            Extras.COMBO.hit();
            if (Extras.HIT_SOUND.enabled()) Extras.HIT_SOUND.play();
        }
    }

    /**
     * Base for modules that pin one game option to a fixed value. before holds the value to
     * restore and is null until one has been captured.
     */
    static abstract class OptionMod<T> extends com.beltavel.module.Module {
        private T before;

        OptionMod(String id, String name, String description, Category category, boolean on) {
            super(id, name, description, category, on);
        }

        abstract class_7172<T> option();

        abstract T wanted();

        @Override
        protected void onEnable() {
            // The value is saved before being overwritten, because onDisable writes it back.
            before = option().method_41753();
            option().method_41748(wanted());
        }

        @Override
        protected void onDisable() {
            // Skipped when nothing was captured, so disabling never writes null into the option.
            if (before != null) option().method_41748(before);
        }

        @Override
        public void tick() {
            // Re-applies the wanted value whenever the option differs from it, for example after
            // it was changed in a game menu. That changed value is overwritten and not saved, so a
            // later disable restores the value captured first.
            if (!option().method_41753().equals(wanted())) {
                // Captures a restore value only if none exists yet, which covers a tick that runs
                // before onEnable has stored one.
                if (before == null) before = option().method_41753();
                option().method_41748(wanted());
            }
        }
    }

    static abstract class TextHud extends HudModule {
        TextHud(String id, String name, String description, boolean on, float x, float y) {
            super(id, name, description, on, x, y);
        }

        abstract String text(boolean preview);

        /**
         * A null string yields a zero-size result and nothing is drawn, which is how readouts hide
         * outside preview. Otherwise the size comes from label.
         */
        protected float[] draw(Canvas c, boolean preview) {
            String text = text(preview);
            return text == null ? new float[] { 0, 0 } : label(c, text);
        }
    }

    public static final class Reach extends TextHud {
        /**
         * -1 marks that no hit has been recorded. at is the wall-clock millisecond time of the
         * latest one.
         */
        private double last = -1;
        private long at;
        private final Setting.Number hold = number("hold", "Keep showing for", 3, 1, 10, 1.0, "s");

        public Reach() { super("reach", "Reach display", "How far away your last hit was", false, 0.5f, 0.62f); }

        void record(double distance) { last = distance; at = System.currentTimeMillis(); }

        /**
         * Shows the last distance to two decimals while it is younger than hold seconds. With hold
         * 3, a hit recorded 3001 ms ago is hidden in game, and preview falls back to the sample
         * text.
         */
        @Override String text(boolean preview) {
            if (preview && last < 0) return "3.00 blocks";
            if (last < 0 || System.currentTimeMillis() - at > hold.get() * 1000) return preview ? "3.00 blocks" : null;
            return String.format(Locale.ROOT, "%.2f blocks", last);
        }
    }

    public static final class Combo extends TextHud {
        /**
         * combo counts hits since the last reset. hurtBefore is the player's field_6235 as read on
         * the previous tick.
         */
        private int combo;
        private long at;
        private int hurtBefore;

        public Combo() { super("combo", "Combo counter", "Hits in a row without being hit back", false, 0.5f, 0.68f); }

        void hit() { combo++; at = System.currentTimeMillis(); }

        @Override public void tick() {
            class_746 p = Game.player();
            if (p == null) return;
            // The count resets when field_6235 rose since the previous tick, or when more than
            // 3000 ms passed since the last hit. hurtBefore is then updated, so the next tick
            // compares against this one.
            if (p.field_6235 > hurtBefore || System.currentTimeMillis() - at > 3000) combo = 0;
            hurtBefore = p.field_6235;
        }

        @Override String text(boolean preview) {
            // A single hit is not shown; the text appears from 2 in a row. Preview shows a sample
            // below that.
            if (combo < 2) return preview ? "4 combo" : null;
            return combo + " combo";
        }
    }

    public static final class Speed extends TextHud {
        /**
         * bps is a smoothed speed. before is the previous tick's position and stays null until the
         * first tick with a player.
         */
        private double bps;
        private class_243 before;

        public Speed() { super("speedhud", "Speed", "How fast you're moving, in blocks a second", false, 0.005f, 0.28f); }

        @Override public void tick() {
            class_746 p = Game.player();
            if (p == null) return;
            class_243 now = p.method_73189();
            // Takes the distance over the first and third coordinates only, times 20, and blends
            // it in with weight 0.4. Starting from 0, a steady 0.28 per tick (5.6 after scaling)
            // gives 2.24, then 3.58, and approaches 5.6 over later ticks.
            if (before != null) bps += (Math.hypot(now.field_1352 - before.field_1352, now.field_1350 - before.field_1350) * 20 - bps) * 0.4;
            before = now;
        }

        /**
         * Preview shows the live value too, so it reads 0.0 b/s when standing still.
         */
        @Override String text(boolean preview) { return String.format(Locale.ROOT, "%.1f b/s", bps); }
    }

    public static final class Compass extends TextHud {
        /**
         * Eight names in 45-degree steps, starting at yaw 0.
         */
        private static final String[] NAMES = { "S", "SW", "W", "NW", "N", "NE", "E", "SE" };

        public Compass() { super("compass", "Direction", "Which way you're facing, with degrees", false, 0.5f, 0.01f); }

        @Override String text(boolean preview) {
            class_746 p = Game.player();
            // method_36454 can be negative or past 360, and the double modulo maps it into 0 to
            // 360, so -90 becomes 270. With no player, yaw 0 is used.
            float yaw = p == null ? 0 : ((p.method_36454() % 360) + 360) % 360;
            // Rounding yaw/45 picks the nearest name, and % 8 folds index 8 back to 0. For
            // example, 350 gives round(7.78) = 8, index 0, "S", and 100 gives round(2.22) = 2,
            // "W".
            return NAMES[Math.round(yaw / 45) % 8] + "  " + Math.round(yaw) + "°";
        }
    }

    public static final class Memory extends TextHud {
        public Memory() { super("memory", "Memory", "How much memory the game is using", false, 0.995f, 0.14f); }

        @Override String text(boolean preview) {
            Runtime r = Runtime.getRuntime();
            // Used heap is total minus free. Dividing by 1048576 gives whole mebibytes, rounded
            // down, shown against the maximum heap.
            return (r.totalMemory() - r.freeMemory()) / 1048576 + " / " + r.maxMemory() / 1048576 + " MB";
        }
    }

    public static final class ItemCounter extends TextHud {
        /**
         * Entry n is the item counted when label n of the item choice is selected, so both lists
         * must keep the same order and length.
         */
        private static final class_1792[] ITEMS = { class_1802.field_8107, class_1802.field_8634, class_1802.field_8463,
                class_1802.field_8288, class_1802.field_8626, class_1802.field_8786 };
        private final Setting.Choice item = choice("item", "Count", 0, "Arrows", "Ender pearls", "Golden apples", "Totems", "TNT", "Cobwebs");

        public ItemCounter() { super("itemcounter", "Item counter", "How many of an item you're carrying", false, 0.995f, 0.20f); }

        @Override String text(boolean preview) {
            class_746 p = Game.player();
            int count = 0;
            if (p != null) {
                class_1661 inv = p.method_31548();
                // Sums the stack sizes of every matching inventory slot, so split stacks add up.
                // With no player the count is 0.
                for (int i = 0; i < inv.method_5439(); i++) {
                    class_1799 s = inv.method_5438(i);
                    if (s.method_31574(ITEMS[item.get()])) count += s.method_7947();
                }
            }
            // The chosen label is used as the noun, for example "12 Ender pearls".
            return count + " " + item.label();
        }
    }

    public static final class DayCounter extends TextHud {
        public DayCounter() { super("daycounter", "Day counter", "Which in-game day it is", false, 0.995f, 0.26f); }
        @Override String text(boolean preview) {
            // Integer division plus 1 numbers days from 1. A time of 50000 gives 50000/24000 = 2,
            // plus 1, so "Day 3". With no world it shows Day 1.
            return "Day " + (Game.mc().field_1687 == null ? 1 : Game.mc().field_1687.method_8532() / 24000L + 1);
        }
    }

    public static final class Stopwatch extends TextHud {
        private final Setting.Key key = key("key", "Start and stop", Keys.NONE);
        /**
         * started is the wall-clock start of the running segment, or -1 while stopped. kept
         * accumulates milliseconds from finished segments.
         */
        private long started = -1, kept;

        public Stopwatch() { super("stopwatch", "Stopwatch", "Times anything, press a key to start and stop", false, 0.995f, 0.32f); }

        @Override public void tick() {
            // The key is ignored while any screen is open.
            if (Game.screen() != null || !Keys.pressed(key.get())) return;
            // Each press steps through a cycle. A running watch stops and banks the elapsed time,
            // a stopped nonzero reading resets to zero, and a zero reading starts a new run. From
            // zero, presses go start, stop, clear, start.
            if (started >= 0) { kept += System.currentTimeMillis() - started; started = -1; }
            else if (kept > 0) kept = 0;
            else started = System.currentTimeMillis();
        }

        @Override String text(boolean preview) {
            // The live segment is added while running. 65432 ms formats as 1:05.4: minutes, then
            // seconds mod 60, then tenths.
            long ms = kept + (started >= 0 ? System.currentTimeMillis() - started : 0);
            return String.format(Locale.ROOT, "%d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10);
        }
    }

    public static final class Session extends TextHud {
        /**
         * Set when the module object is built, so play time counts from then and not from joining
         * a world.
         */
        private final long start = System.currentTimeMillis();
        public Session() { super("session", "Play time", "How long this session has been running", false, 0.995f, 0.38f); }
        @Override String text(boolean preview) {
            long s = (System.currentTimeMillis() - start) / 1000;
            // For example, 3725 s shows as 1:02:05. Hours keep growing and are not wrapped.
            return String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
    }

    public static final class Players extends TextHud {
        public Players() { super("players", "Players online", "How many people are on this server", false, 0.995f, 0.44f); }
        @Override String text(boolean preview) {
            // When method_1562 returns null the readout hides in game. Otherwise it shows the size
            // of method_2880's collection.
            if (Game.mc().method_1562() == null) return preview ? "24 online" : null;
            return Game.mc().method_1562().method_2880().size() + " online";
        }
    }

    public static final class PackDisplay extends TextHud {
        public PackDisplay() { super("packdisplay", "Resource pack", "The name of your top resource pack", false, 0.005f, 0.34f); }

        @Override String text(boolean preview) {
            String name = "Default";
            // Every pack whose id is not vanilla or fabric and does not contain BeltaVelUI
            // overwrites name, so the last such pack in method_14444's order wins. If none
            // qualify, "Default" stays.
            for (class_3288 pack : Game.mc().method_1520().method_14444()) {
                String id = pack.method_14463();
                if (!id.equals("vanilla") && !id.equals("fabric") && !id.contains("BeltaVelUI")) name = pack.method_14457().getString();
            }
            return name;
        }
    }

    public static final class FrameTime extends TextHud {
        /**
         * avg starts at 16 so early readings are not pulled toward zero. worst shows the slowest
         * gap of the last finished window and stays 0 until one completes.
         */
        private double avg = 16, worst;
        private long last;
        private int frames;
        private double worstNow;

        public FrameTime() { super("frametime", "Frame time", "Milliseconds per frame, and the slowest lately", false, 0.005f, 0.40f); }

        /**
         * Timing is taken on each text call, so it measures the gap between successive draws of
         * this readout.
         */
        @Override String text(boolean preview) {
            long now = System.nanoTime();
            if (last != 0) {
                double ms = (now - last) / 1e6;
                // Exponential average with weight 0.05. From avg 16, a 36 ms gap gives 17.
                avg += (ms - avg) * 0.05;
                worstNow = Math.max(worstNow, ms);
                // Every 120 measured gaps, the largest one in that window is published and the
                // window restarts.
                if (++frames >= 120) { worst = worstNow; worstNow = 0; frames = 0; }
            }
            // The first call only stores a timestamp, since last is 0 until then.
            last = now;
            return String.format(Locale.ROOT, "%.1f ms  worst %.0f", avg, worst);
        }
    }

    public static final class Saturation extends TextHud {
        public Saturation() { super("saturation", "Saturation", "Hidden food points left", false, 0.005f, 0.46f); }
        @Override String text(boolean preview) {
            class_746 p = Game.player();
            // Shows method_7589 of the player's method_7344 to one decimal, or 5 with no player.
            return String.format(Locale.ROOT, "%.1f saturation", p == null ? 5 : p.method_7344().method_7589());
        }
    }

    public static final class Status extends TextHud {
        public Status() { super("status", "Sprint status", "Shows whether you're sprinting or sneaking", false, 0.005f, 0.96f); }
        @Override String text(boolean preview) {
            class_746 p = Game.player();
            // Sneaking is checked first, so a player doing both shows "Sneaking". Doing neither
            // hides the readout in game.
            if (p != null && p.method_18276()) return "Sneaking";
            if (p != null && p.method_5624()) return "Sprinting";
            return preview ? "Sprinting" : null;
        }
    }

    public static final class DurabilityAlert extends HudModule {
        /**
         * Slots are checked in this order, and the first one below the threshold is the only one
         * shown.
         */
        private static final class_1304[] SLOTS = { class_1304.field_6169, class_1304.field_6174, class_1304.field_6172,
                class_1304.field_6166, class_1304.field_6173 };
        private final Setting.Number below = number("below", "Warn below", 10, 2, 40, 1.0, "%");

        public DurabilityAlert() {
            super("durabilityalert", "Durability alert", "Warns you when armor or your tool is about to break", false, 0.5f, 0.20f);
        }

        @Override protected float[] draw(Canvas c, boolean preview) {
            String worn = preview ? "Chestplate 8%" : null;
            for (class_1304 slot : SLOTS) {
                class_1799 s = Game.equipped(slot);
                // Empty stacks, and stacks for which method_7963 is false, are skipped.
                if (s.method_7960() || !s.method_7963()) continue;
                // Integer percent left, rounded down. Max 250 with 230 damage gives 100*20/250 =
                // 8, which warns under the default 10.
                int left = 100 * (s.method_7936() - s.method_7919()) / s.method_7936();
                if (left < below.get()) { worn = s.method_7964().getString() + " " + left + "%"; break; }
            }
            if (worn == null) return new float[] { 0, 0 };
            // Draws a 14-high rounded red box 10 wider than the text and returns its width and
            // height.
            int w = c.textWidth(worn) + 10;
            c.round(0, 0, w, 14, 4, Canvas.fade(0xFFFF453A, 0.8f));
            c.text(worn, 5, c.middle(0, 14), -1);
            return new float[] { w, 14 };
        }
    }

    public static final class FriendAlerts extends HudModule {
        public FriendAlerts() {
            super("friendalerts", "Friend alerts", "A note when a friend messages you or adds you", true, 0.995f, 0.9f);
        }

        @Override protected float[] draw(Canvas c, boolean preview) {
            // FriendsBridge.alert() supplies the line. With none, the note takes no space, except
            // in preview, which shows a sample.
            String line = FriendsBridge.alert();
            if (line == null && preview) line = "Alex sent you a message";
            if (line == null) return new float[] { 0, 0 };
            // The extra 24 fits the 8-wide bell at x 6 and the text starting at 18, and leaves 6
            // of padding on the right.
            int w = c.textWidth(line) + 24;
            c.round(0, 0, w, 18, 6, Canvas.fade(Config.get().palette().canvas(), 0.9f));
            c.icon("bell", 6, 5, 8, Config.get().palette().accentBright());
            c.text(line, 18, c.middle(0, 18), -1);
            return new float[] { w, 18 };
        }
    }

    public static final class HitColor extends com.beltavel.module.Module {
        /**
         * Written back when the module is disabled.
         */
        private static final int VANILLA = 0xB2FF0000;
        private final Setting.Choice color = choice("color", "Colour", 0, "Theme", "Blue", "Green", "Purple", "White", "Yellow");
        private final Setting.Number strength = number("strength", "Strength", 70, 10, 100, 5.0, "%");
        /**
         * Last colour written. Alpha is at least 26 (strength is at least 10 percent), so the
         * starting 0 never matches and the first tick always paints.
         */
        private int applied;

        public HitColor() { super("hitcolor", "Hit colour", "Changes the red flash on things you hit", Category.PVP, false); }

        /**
         * Alpha comes from strength. 70% gives round(255*0.7) = round(178.5) = 179, or 0xB3,
         * shifted into the top byte above the 24-bit colour. Choice 0 uses the theme accent with
         * its own alpha masked off.
         */
        private int wanted() {
            int base = switch (color.get()) {
                case 1 -> 0x3B82F6;
                case 2 -> 0x22C55E;
                case 3 -> 0xA855F7;
                case 4 -> 0xFFFFFF;
                case 5 -> 0xFACC15;
                default -> Config.get().palette().accentBright() & 0xFFFFFF;
            };
            return Math.round(255f * (float) strength.get() / 100) << 24 | base;
        }

        @Override public void tick() {
            int want = wanted();
            // Repaints only when the wanted colour changed, so the pixel loop does not run every
            // tick.
            if (want != applied) paint(want);
        }

        @Override protected void onDisable() { paint(VANILLA); }

        private void paint(int argb) {
            applied = argb;
            // The texture is reached by casting the object from method_22975 to
            // OverlayTextureAccessor.
            class_1043 tex = ((OverlayTextureAccessor) Game.mc().field_1773.method_22975()).beltavel$texture();
            class_1011 pixels = tex.method_4525();
            // Nothing is written when the image is null, though applied was already updated.
            if (pixels == null) return;
            // Fills the 16-by-8 area at the image's top-left with one colour, then calls
            // method_4524 on the texture.
            for (int y = 0; y < 8; y++) for (int x = 0; x < 16; x++) pixels.method_61941(x, y, argb);
            tex.method_4524();
        }
    }

    public static final class HitSound extends com.beltavel.module.Module {
        private final Setting.Choice sound = choice("sound", "Sound", 0, "Ding", "Click", "Pling");
        private final Setting.Number volume = number("volume", "Volume", 40, 5, 100, 5.0, "%");

        public HitSound() { super("hitsound", "Hit sound", "Plays a sound when you hit something", Category.PVP, false); }

        void play() {
            // Volume 40 gives 0.4. Choices 1 and 2 pass 1.6 and 1.4 alongside it, while index 0
            // and any other value take the default branch with 1.0.
            float v = (float) volume.get() / 100f;
            class_1144 sounds = Game.mc().method_1483();
            switch (sound.get()) {
                case 1 -> sounds.method_4873(class_1109.method_4757(class_3417.field_15015.comp_349(), 1.6f, v));
                case 2 -> sounds.method_4873(class_1109.method_4757(class_3417.field_14622.comp_349(), 1.4f, v));
                default -> sounds.method_4873(class_1109.method_4757(class_3417.field_15224, 1.0f, v));
            }
        }
    }

    public static final class LowFire extends com.beltavel.module.Module {
        public final Setting.Number height = number("height", "How much lower", 30, 5, 60, 5.0, "%");

        public LowFire() { super("lowfire", "Low fire", "Lowers the flames on your screen while burning", Category.PVP, false); }
    }

    public static final class HeldItem extends com.beltavel.module.Module {
        public final Setting.Number x = number("x", "Left and right", 0, -50, 50, 1.0, "");
        public final Setting.Number y = number("y", "Up and down", 0, -50, 50, 1.0, "");
        public final Setting.Number z = number("z", "Forward and back", 0, -50, 50, 1.0, "");
        /**
         * Offsets run from -50 to 50 in steps of 1, and size runs from 40 to 150 percent in steps
         * of 5. The class only stores these values.
         */
        public final Setting.Number size = number("size", "Size", 100, 40, 150, 5.0, "%");

        public HeldItem() { super("helditem", "Held item", "Moves and resizes your hands and what you hold", Category.PVP, false); }
    }

    public static final class StaticFov extends OptionMod<Double> {
        public StaticFov() { super("staticfov", "Static FOV", "Sprinting and speed effects stop changing your FOV", Category.PVP, false); }
        /**
         * Pins the option from method_42454 to 0.0 through OptionMod.
         */
        class_7172<Double> option() { return Game.mc().field_1690.method_42454(); }
        Double wanted() { return 0.0; }
    }

    public static final class NoBob extends OptionMod<Boolean> {
        public NoBob() { super("nobob", "No view bobbing", "The camera stops swaying as you walk", Category.PVP, false); }
        class_7172<Boolean> option() { return Game.mc().field_1690.method_42448(); }
        Boolean wanted() { return false; }
    }

    public static final class RawInput extends OptionMod<Boolean> {
        /**
         * The last constructor argument is true, so this one starts enabled, unlike the other
         * option modules.
         */
        public RawInput() { super("rawinput", "Raw mouse input", "Uses your mouse directly, without Windows acceleration", Category.PVP, true); }
        class_7172<Boolean> option() { return Game.mc().field_1690.method_41807(); }
        Boolean wanted() { return true; }
    }

    public static final class SnapLook extends com.beltavel.module.Module {
        private final Setting.Key key = key("key", "Hold key", Keys.NONE);
        private final Setting.Choice view = choice("view", "View", 0, "Behind you", "In front of you");
        /**
         * Holds the perspective saved when the key went down. A non-null value means the snap view
         * is active.
         */
        private class_5498 before;

        public SnapLook() { super("snaplook", "Snaplook", "Hold a key for third person, let go to go back", Category.PVP, false); }

        @Override public void tick() {
            // Counts as held only with no screen open, so opening a screen while holding the key
            // restores the view.
            boolean want = Game.screen() == null && Keys.down(key.get());
            class_315 o = Game.mc().field_1690;
            // Saving happens once per hold, so later ticks with the key down do not overwrite
            // before with the snap view itself.
            if (want && before == null) {
                before = o.method_31044();
                // View choice 0 selects field_26665, and any other choice selects field_26666.
                o.method_31043(view.get() == 0 ? class_5498.field_26665 : class_5498.field_26666);
            } else if (!want && before != null) {
                o.method_31043(before);
                before = null;
            }
        }
    }

    public static final class MotionBlurMod extends com.beltavel.module.Module {
        public final Setting.Number strength = number("strength", "Strength", 45, 5, 90, 5.0, "%");

        public MotionBlurMod() { super("motionblur", "Motion blur", "Smooths fast camera movement", Category.VISUAL, false); }

        // Switching it on yourself counts as the reset done, so the one-time switch-off below only
        // meets a blur left on by an older config.
        @Override protected void onEnable() { Config.get().motionBlurReset = true; }

        @Override public void tick() {
            // Once Config's motionBlurReset flag is set this does nothing. The first tick that
            // finds the flag false sets it and turns the module off, a one-time switch-off.
            if (Config.get().motionBlurReset) return;
            Config.get().motionBlurReset = true;
            setEnabled(false);
        }
    }

    public static final class BlockOutline extends com.beltavel.module.Module {
        private final Setting.Choice color = choice("color", "Colour", 0, "Theme", "White", "Black", "Red", "Green", "Yellow");
        private final Setting.Number alpha = number("alpha", "Opacity", 80, 10, 100, 5.0, "%");
        public final Setting.Number width = number("width", "Thickness", 3, 1, 8, 0.5, "");

        public BlockOutline() { super("blockoutline", "Block outline", "Colour and thickness of the outline on blocks", Category.VISUAL, false); }

        /**
         * Same packing as HitColor. 80% opacity gives 255*0.8 = 204, or 0xCC, so White becomes
         * 0xCCFFFFFF.
         */
        public int argb() {
            int base = switch (color.get()) {
                case 1 -> 0xFFFFFF;
                case 2 -> 0x000000;
                case 3 -> 0xEF4444;
                case 4 -> 0x22C55E;
                case 5 -> 0xFACC15;
                default -> Config.get().palette().accentBright() & 0xFFFFFF;
            };
            return Math.round(255f * (float) alpha.get() / 100) << 24 | base;
        }
    }

    public static final class TimeChanger extends com.beltavel.module.Module {
        private final Setting.Choice time = choice("time", "Time of day", 0, "Morning", "Noon", "Sunset", "Night");

        public TimeChanger() { super("timechanger", "Time changer", "Picks the time of day, only on your screen", Category.VISUAL, false); }

        @Override public void tick() {
            if (Game.mc().field_1687 == null) return;
            // The choice index selects from the array, so Morning through Night map to 1000, 6000,
            // 12500 and 18000 in label order. The value is written on every tick, which keeps
            // reapplying it.
            long day = new long[] { 1000, 6000, 12500, 18000 }[time.get()];
            Game.mc().field_1687.method_28104().method_165(day);
        }
    }

    public static final class Weather extends com.beltavel.module.Module {
        private final Setting.Choice weather = choice("weather", "Weather", 0, "Clear", "Rain", "Storm");

        public Weather() { super("weather", "Weather changer", "Picks the weather, only on your screen", Category.VISUAL, false); }

        @Override public void tick() {
            class_638 level = Game.mc().field_1687;
            if (level == null) return;
            // Clear passes 0 and 0, Rain passes 1 and 0, and Storm passes 1 and 1 to method_8519
            // and method_8496. Both are rewritten every tick.
            level.method_8519(weather.get() == 0 ? 0 : 1);
            level.method_8496(weather.get() == 2 ? 1 : 0);
        }
    }

    public static final class Overlays extends com.beltavel.module.Module {
        public final Setting.Toggle vignette = toggle("vignette", "No dark screen edges", true);
        public final Setting.Toggle pumpkin = toggle("pumpkin", "No pumpkin mask", false);
        public final Setting.Toggle portal = toggle("portal", "No portal swirl", true);
        public final Setting.Toggle bossbar = toggle("bossbar", "No boss bars", false);

        public Overlays() { super("overlays", "Screen overlays", "Removes the overlays you pick", Category.VISUAL, false); }

        /**
         * Returns the warning only while the pumpkin toggle is on, and null otherwise.
         */
        @Override public String warning() {
            return pumpkin.get() ? "Some servers don't allow removing the pumpkin mask" : null;
        }
    }

    public static final class Scoreboard extends com.beltavel.module.Module {
        public Scoreboard() { super("scoreboard", "Hide scoreboard", "Removes the sidebar on the right", Category.VISUAL, false); }
    }

    public static final class Skin3DMod extends com.beltavel.module.Module {
        public final Setting.Toggle head = toggle("head", "Hat layer", true);
        public final Setting.Toggle body = toggle("body", "Jacket and sleeves", true);
        public final Setting.Toggle legs = toggle("legs", "Trouser layer", true);
        public final Setting.Number range = number("range", "Distance", 16, 4, 64, 4.0, " blocks");

        public Skin3DMod() { super("skin3d", "3D skins", "Draws the outer layer of every skin as little 3D pixels", Category.VISUAL, false); }
    }

    public static final class OwnName extends com.beltavel.module.Module {
        public OwnName() { super("ownname", "Own nametag", "Shows your name above you in third person", Category.VISUAL, false); }
    }

    public static final class SmoothMenus extends com.beltavel.module.Module {
        public SmoothMenus() { super("smoothmenus", "Smooth menus", "Title and menu screens run past 60 FPS", Category.VISUAL, true); }
    }

    public static final class ChatTime extends com.beltavel.module.Module {
        private final Setting.Choice format = choice("format", "Format", 0, "24 hour", "12 hour");

        public ChatTime() { super("chattime", "Chat timestamps", "Puts the time in front of chat messages", Category.UTILITY, false); }

        public class_2561 stamp(class_2561 message) {
            // The pattern is built on each call from the current choice. The English locale fixes
            // the AM/PM text, so 14:05 gives "[14:05] " or "[2:05 PM] ".
            String time = LocalTime.now().format(DateTimeFormatter
                    .ofPattern(format.get() == 0 ? "HH:mm" : "h:mm a", Locale.ENGLISH));
            // The stamp gets class_124.field_1080 styling, and the original message is passed to
            // method_10852 on it, so the stamp comes first.
            return class_2561.method_43470("[" + time + "] ")
                    .method_27692(class_124.field_1080).method_10852(message);
        }
    }

    public static final class EntityLimit extends com.beltavel.module.Module {
        /**
         * Mob distance runs from 16 to 128 and item distance from 8 to 64, both in steps of 4. The
         * class itself only stores them.
         */
        public final Setting.Number mobs = number("mobs", "Mobs and other entities", 48, 16, 128, 4.0, " blocks");
        public final Setting.Number items = number("items", "Dropped items", 24, 8, 64, 4.0, " blocks");

        public EntityLimit() { super("entitylimit", "Entity distance limit", "Skips drawing far mobs and items, players always show", Category.PERFORMANCE, true); }
    }

    public static final class ParticleLimit extends com.beltavel.module.Module {
        public final Setting.Number keep = number("keep", "Particles kept", 60, 5, 100, 5.0, "%");

        public ParticleLimit() { super("particlelimit", "Particle limit", "Draws only part of the particles", Category.PERFORMANCE, false); }
    }

    public static final class BackgroundFps extends com.beltavel.module.Module {
        public final Setting.Number limit = number("limit", "FPS in the background", 20, 5, 60, 5.0, "");

        public BackgroundFps() { super("backgroundfps", "Background FPS", "Lowers the frame rate while you're tabbed out", Category.PERFORMANCE, true); }
    }

    public static final class NoMenuBlur extends OptionMod<Integer> {
        public NoMenuBlur() { super("nomenublur", "No menu blur", "Drops the blur behind menus, helps slower PCs", Category.PERFORMANCE, false); }
        /**
         * Pins the option from method_57702 to 0 through OptionMod.
         */
        class_7172<Integer> option() { return Game.mc().field_1690.method_57702(); }
        Integer wanted() { return 0; }
    }

    public static final class QuickChat extends com.beltavel.module.Module {
        /**
         * The same list backs both choices. first defaults to index 1, "/lobby", and second to
         * index 0, "gg".
         */
        private static final String[] LINES = { "gg", "/lobby", "/hub", "/spawn", "/home", "glhf" };
        private final Setting.Key firstKey = key("key1", "First key", -1);
        private final Setting.Choice first = choice("line1", "First sends", 1, LINES);
        private final Setting.Key secondKey = key("key2", "Second key", -1);
        private final Setting.Choice second = choice("line2", "Second sends", 0, LINES);

        public QuickChat() { super("quickchat", "Quick chat", "Sends a message or command with one key", Category.UTILITY, false); }

        @Override public void tick() {
            // Skipped while a screen is open or no player exists. Both keys are checked every
            // tick, so one key bound to both sends both lines.
            if (Game.screen() != null || Game.player() == null) return;
            if (Keys.pressed(firstKey.get())) send(first.label());
            if (Keys.pressed(secondKey.get())) send(second.label());
        }

        private void send(String line) {
            // Lines starting with / go to method_45730 with the slash dropped. Other lines go to
            // method_45729 unchanged.
            if (line.startsWith("/")) Game.player().field_3944.method_45730(line.substring(1));
            else Game.player().field_3944.method_45729(line);
        }
    }

    /**
     * Drops everything up to the first colon, turns underscores into spaces and upper-cases the
     * first letter, so "minecraft:dark_forest" gives "Dark forest". Without a colon, indexOf
     * returns -1 and the whole id is kept. An empty result is returned unchanged.
     */
    static String pretty(String id) {
        String path = id.substring(id.indexOf(':') + 1).replace('_', ' ');
        return path.isEmpty() ? path : Character.toUpperCase(path.charAt(0)) + path.substring(1);
    }

    public static final class Biome extends TextHud {
        public Biome() { super("biome", "Biome", "The biome you're standing in", false, 0.005f, 0.32f); }
        @Override String text(boolean preview) {
            class_746 p = Game.player();
            // Falls back to "Plains" with no player or world. Otherwise the id from method_55840
            // goes through pretty.
            return p == null || Game.mc().field_1687 == null ? "Plains"
                    : pretty(Game.mc().field_1687.method_23753(p.method_24515()).method_55840());
        }
    }

    public static final class LightLevel extends TextHud {
        public LightLevel() { super("lightlevel", "Light level", "Light at your feet; mobs spawn at 0", false, 0.005f, 0.36f); }
        @Override String text(boolean preview) {
            class_746 p = Game.player();
            // Falls back to "Light 15" with no player or world. Otherwise it shows method_22339 at
            // the player's method_24515 position.
            return p == null || Game.mc().field_1687 == null ? "Light 15"
                    : "Light " + Game.mc().field_1687.method_22339(p.method_24515());
        }
    }

    public static final class LookingAt extends TextHud {
        public LookingAt() { super("lookingat", "Looking at", "The block or mob under your crosshair", false, 0.5f, 0.06f); }
        @Override String text(boolean preview) {
            class_239 hit = Game.mc().field_1765;
            // Entity hits show the entity's name. Block hits also need the field_1332 type and a
            // world before the block name is looked up. The fallback is an empty string rather
            // than null, so draw still calls label.
            if (hit instanceof class_3966 e) return e.method_17782().method_5477().getString();
            if (hit instanceof class_3965 b && hit.method_17783() == class_239.class_240.field_1332 && Game.mc().field_1687 != null) {
                return Game.mc().field_1687.method_8320(b.method_17777()).method_26204().method_9518().getString();
            }
            return preview ? "Oak log" : "";
        }
    }

    public static final class Chunk extends TextHud {
        public Chunk() { super("chunk", "Chunk", "The chunk you're in, for farms and slime chunks", false, 0.005f, 0.40f); }
        @Override String text(boolean preview) {
            class_746 p = Game.player();
            if (p == null) return "Chunk 0, 0";
            // Shifting right by 4 divides by 16 rounding down, negatives included: x 37 gives 2
            // and x -1 gives -1.
            return "Chunk " + (p.method_31477() >> 4) + ", " + (p.method_31479() >> 4);
        }
    }

    public static final class WorldTime extends TextHud {
        public WorldTime() { super("worldtime", "World time", "The in-game time of day as a clock", false, 0.995f, 0.32f); }
        @Override String text(boolean preview) {
            // floorMod keeps negative times within 0 to 23999. With no world, 6000 is used.
            long t = Game.mc().field_1687 == null ? 6000 : Math.floorMod(Game.mc().field_1687.method_8532(), 24000L);
            // Time 0 reads 06:00. 13500 gives hours (13+6)%24 = 19 and minutes 500*60/1000 = 30,
            // so "19:30", and 18000 gives 00:00.
            long hours = (t / 1000 + 6) % 24, minutes = t % 1000 * 60 / 1000;
            return String.format("%02d:%02d", hours, minutes);
        }
    }

    public static final class TargetHealth extends TextHud {
        public TargetHealth() { super("targethealth", "Target health", "Health of the player or mob you're looking at", false, 0.5f, 0.10f); }
        @Override String text(boolean preview) {
            // Only a class_1309 entity under the crosshair is shown, as method_6032 to one
            // decimal. Otherwise the result is an empty string, or the sample in preview.
            if (Game.mc().field_1765 instanceof class_3966 e && e.method_17782() instanceof class_1309 living) {
                return String.format("%.1f ❤", living.method_6032());
            }
            return preview ? "20.0 ❤" : "";
        }
    }
}
