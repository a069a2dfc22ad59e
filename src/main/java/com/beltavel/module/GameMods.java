/*
 * Gameplay modules that act through game options or through state read elsewhere each frame.
 * ToggleSprint and ToggleSneak flip one boolean option on enable and disable. Crosshair is drawn
 * from Modules.renderHud; Zoom and Freelook are ticked even while disabled so they can undo what
 * they changed, Zoom feeding a per-frame FOV factor and Freelook publishing static angles for
 * other code to read. Fullbright writes gamma past its normal range through an accessor and pushes
 * it back up on every tick.
 */
package com.beltavel.module;

import com.beltavel.config.Config;
import com.beltavel.gfx.Canvas;
import com.beltavel.gfx.Game;
import com.beltavel.gfx.Keys;
import com.beltavel.mixin.OptionInstanceAccessor;
import com.beltavel.ui.Spring;

import net.minecraft.class_315;
import net.minecraft.class_5498;
import net.minecraft.class_7172;

/**
 * Small gameplay switches: toggle sprint and sneak, a custom crosshair, zoom,
 * freelook and fullbright.
 */
public final class GameMods {
    private GameMods() {}

    /** Sprint stays on until you press it again. */
    public static final class ToggleSprint extends Module {
        public ToggleSprint() {
            super("togglesprint", "Toggle sprint", "Press sprint once to keep sprinting",
                    Category.PVP, false);
        }
        /**
         * Disabling writes false rather than a saved earlier value, so a user who had this option
         * on before enabling ends with it off.
         */
        @Override protected void onEnable() { Game.mc().field_1690.method_42450().method_41748(true); }
        @Override protected void onDisable() { Game.mc().field_1690.method_42450().method_41748(false); }
    }

    /** Sneak stays on until you press it again. */
    public static final class ToggleSneak extends Module {
        public ToggleSneak() {
            super("togglesneak", "Toggle sneak", "Press sneak once to keep sneaking",
                    Category.PVP, false);
        }
        @Override protected void onEnable() { Game.mc().field_1690.method_42449().method_41748(true); }
        @Override protected void onDisable() { Game.mc().field_1690.method_42449().method_41748(false); }
    }

    /**
     * Your own crosshair shape and colour.
     *
     * It only draws in first person with no screen open.
     */
    public static final class Crosshair extends Module {
        /**
         * The index order matters: shape compares kind against these positions, 0 Cross, 1 Dot, 2
         * both, 3 Circle.
         */
        public final Setting.Choice style = choice("style", "Style", 0,
                "Cross", "Dot", "Cross and dot", "Circle");
        public final Setting.Number size = number("size", "Size", 5, 2, 12, 1, "");
        public final Setting.Number gap = number("gap", "Gap", 2, 0, 8, 1, "");
        public final Setting.Number thickness = number("thickness", "Thickness", 1, 1, 3, 1, "");
        /**
         * Index 1 takes the palette's bright accent, 2 and 3 fixed colours, and 0 or anything else
         * falls to the default branch in render.
         */
        public final Setting.Choice color = choice("color", "Colour", 0,
                "White", "Theme", "Green", "Red");
        public final Setting.Toggle outline = toggle("outline", "Dark outline", true);

        public Crosshair() {
            super("crosshair", "Custom crosshair", "Your own crosshair shape and colour",
                    Category.PVP, false);
        }

        public void render(Canvas canvas) {
            // When something else is on screen the player isn't aiming, so the
            // mark would only sit on top of menus and inventories.
            if (!Game.firstPerson() || Game.screen() != null) return;

            int col = switch (color.get()) {
                case 1 -> Config.get().palette().accentBright();
                case 2 -> 0xFF30D158;
                case 3 -> 0xFFFF453A;
                default -> 0xFFFFFFFF;
            };
            // The centre is in canvas units and may land on a half unit; a width of 427 gives
            // 213.5.
            float cx = canvas.width() / 2f, cy = canvas.height() / 2f;
            // The settings are doubles cut down by truncation; their step of 1 keeps them whole.
            int arm = (int) size.get(), gapPx = (int) gap.get(), thick = (int) thickness.get();
            int kind = style.get();

            // The outline pass runs first with grow 1, making each piece one unit larger on every
            // side, so the coloured pass drawn after it sits on top.
            if (outline.get()) shape(canvas, cx, cy, arm, gapPx, thick, kind, 0xA0000000, 1);
            shape(canvas, cx, cy, arm, gapPx, thick, kind, col, 0);
        }

        private void shape(Canvas canvas, float cx, float cy, int arm, int gap, int thick,
                int kind, int argb, int grow) {
            // half centres each arm across its axis: thickness 1 gives 0.5, so the vertical arm
            // spans cx - 0.5 to cx + 0.5.
            float half = thick / 2f;
            if (kind == 0 || kind == 2) {
                // Vertical arms: the top one ends gap above the centre and the bottom one starts
                // gap below it; with size 5 and gap 2 the top arm covers cy - 7 to cy - 2, and
                // grow widens each rectangle by grow on both sides.
                canvas.fill(cx - half - grow, cy - gap - arm - grow, thick + grow * 2, arm + grow * 2, argb);
                canvas.fill(cx - half - grow, cy + gap - grow, thick + grow * 2, arm + grow * 2, argb);
                // The horizontal arms mirror the vertical ones with width and height swapped.
                canvas.fill(cx - gap - arm - grow, cy - half - grow, arm + grow * 2, thick + grow * 2, argb);
                canvas.fill(cx + gap - grow, cy - half - grow, arm + grow * 2, thick + grow * 2, argb);
            }
            if (kind == 1 || kind == 2) {
                // The dot is at least 2 across: thickness 1 gives 2, thickness 3 gives 4, and the
                // outline pass adds 2; a corner radius of half the size rounds it into a circle.
                float dot = Math.max(2, thick + 1) + grow * 2;
                canvas.round(cx - dot / 2f, cy - dot / 2f, dot, dot, dot / 2f, argb);
            }
            if (kind == 3) {
                // The ring is 28 small round dots on a radius of size plus gap, so the defaults 5
                // and 2 put them 7 units from the centre.
                float radius = arm + gap;
                float dot = thick + 1 + grow * 2;
                for (int i = 0; i < 28; i++) {
                    double a = 2 * Math.PI * i / 28;
                    canvas.round(cx + (float) Math.cos(a) * radius - dot / 2f,
                            cy + (float) Math.sin(a) * radius - dot / 2f, dot, dot, dot / 2f, argb);
                }
            }
        }
    }

    /**
     * Zoom on a held key. fovFactor() gives the factor the field of view is
     * scaled by; smooth camera can be switched on for as long as you're zoomed.
     */
    public static final class Zoom extends Module {
        public final Setting.Key key = key("key", "Zoom key", Keys.C);
        public final Setting.Number level = number("level", "Zoom", 4, 2, 10, 0.5, "x");
        public final Setting.Toggle smooth = toggle("smooth", "Smooth camera while zoomed", true);

        // Eased so it winds in and back out instead of snapping either way.
        private final Spring amount = Spring.smooth(0);
        /**
         * nanoTime of the previous fovFactor call, -1 until the first call so that call steps the
         * spring by zero.
         */
        private long last = -1;
        /**
         * Holds the smooth-camera flag from before the zoom so that release puts back the user's
         * own choice.
         */
        private boolean smoothWas;
        private boolean zooming;

        public Zoom() {
            super("zoom", "Zoom", "Hold a key to zoom in", Category.UTILITY, true);
        }

        @Override public void tick() {
            // Opening a screen or disabling the module counts as releasing the key, so the restore
            // branch still runs; since only a change of want acts, the flag is saved once per
            // press.
            boolean want = enabled() && Game.screen() == null && Keys.down(key.get());
            if (want == zooming) return;
            zooming = want;
            class_315 o = Game.mc().field_1690;
            if (want) {
                smoothWas = o.field_1914;
                // With smooth off the flag is left alone, but it is still saved on press and
                // written back on release.
                if (smooth.get()) o.field_1914 = true;
            } else {
                o.field_1914 = smoothWas;
            }
        }

        /** The factor to scale FOV by for this frame. */
        public float fovFactor() {
            // Each call advances the spring by the time since the previous call, so calling it
            // more than once per frame splits one step rather than repeating it.
            long now = System.nanoTime();
            float dt = last < 0 ? 0f : (now - last) / 1_000_000_000f;
            last = now;
            // Example: level 4 and a settled eased value of 1 give 1 / (1 + 3) = 0.25; halfway,
            // 0.5 gives 1 / 2.5 = 0.4; at 0 the factor is 1 and the FOV is unchanged.
            float eased = amount.target(zooming ? 1f : 0f).update(dt);
            // The eased value can dip below zero; treat that as "not zoomed at
            // all" rather than zooming negatively.
            return 1f / (1f + (float) (level.get() - 1) * Math.max(0f, eased));
        }
    }

    /**
     * Hold a key to look around without turning your character. While held the
     * camera switches to third person behind the player, and the view angles
     * are kept separately in yaw and pitch.
     */
    public static final class Freelook extends Module {
        public final Setting.Key key = key("key", "Freelook key", Keys.LEFT_ALT);

        public Freelook() {
            super("freelook", "Freelook", "Hold a key to look around without turning",
                    Category.UTILITY, false);
        }

        @Override public String warning() {
            return "Some servers don't allow freelook";
        }

        // Written here and read by Mixins.
        public static boolean active;
        /**
         * Seeded from the player's angles when the key goes down, so the view starts where the
         * player was looking; afterwards only turn changes them.
         */
        public static float yaw, pitch;
        // The perspective to restore when the key is released.
        private class_5498 before;

        @Override public void tick() {
            // A player is required because the starting angles are read from it.
            boolean want = enabled() && Game.screen() == null && Game.player() != null
                    && Keys.down(key.get());
            // Acts only on a change, so before is captured once per hold; active is set last,
            // after the perspective has been switched.
            if (want == active) return;
            class_315 o = Game.mc().field_1690;
            if (want) {
                yaw = Game.player().method_36454();
                pitch = Game.player().method_36455();
                before = o.method_31044();
                o.method_31043(class_5498.field_26665); // third person, behind
            } else if (before != null) {
                o.method_31043(before);
            }
            active = want;
        }

        /** Turns the view and nothing else. Yaw isn't wrapped; pitch is clamped to ±90. */
        public static void turn(double dx, double dy) {
            // Each unit of dx or dy moves the angle by 0.15, so a dx of 100 adds 15 to yaw; pitch
            // is clamped after adding, so 85 plus a dy of 100 ends at 90.
            yaw += (float) dx * 0.15f;
            pitch = Math.max(-90f, Math.min(90f, pitch + (float) dy * 0.15f));
        }
    }

    /**
     * See in the dark by raising gamma well past the slider's range. The old
     * value is restored on disable.
     */
    public static final class Fullbright extends Module {
        public Fullbright() {
            super("fullbright", "Fullbright", "See in the dark without torches",
                    Category.VISUAL, false);
        }

        @Override public String warning() {
            return "Some servers don't allow fullbright";
        }

        /**
         * Gamma as read by the most recent onEnable; because tick calls onEnable whenever gamma is
         * under 15, a lowered value found there replaces what was saved at enable time.
         */
        private Double before;

        // Written through the accessor because 15 lies outside the option's
        // normal range.
        @Override protected void onEnable() {
            class_7172<Double> gamma = Game.mc().field_1690.method_42473();
            before = gamma.method_41753();
            ((OptionInstanceAccessor) gamma).beltavel$setValue(15.0);
        }

        @Override protected void onDisable() {
            // A missing value, or one above 1 such as 15 captured while gamma was already raised,
            // is replaced by 0.5; a value like 0.8 is put back as it was.
            class_7172<Double> gamma = Game.mc().field_1690.method_42473();
            ((OptionInstanceAccessor) gamma)
                    .beltavel$setValue(before == null || before > 1 ? 0.5 : before);
        }

        // Re-applies if something lowered gamma again.
        @Override public void tick() {
            class_7172<Double> gamma = Game.mc().field_1690.method_42473();
            // Any value under 15 re-runs onEnable, which records it in before and writes 15 again.
            if (gamma.method_41753() < 15) onEnable();
        }
    }
}
