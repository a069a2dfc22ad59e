/*
 * Holds two option-changing modules that share one private helper, set, which writes a game option
 * only when its current value differs from the requested one. FpsBoost pushes its reduced-cost
 * values on enable and again every 40 world ticks from tick. NoHurtTilt writes 0.0 to one option
 * on enable and 1.0 on disable, so a user's own different value for that option is not kept.
 */
package com.beltavel.module;

import com.beltavel.gfx.Game;

import net.minecraft.class_315;
import net.minecraft.class_4063;
import net.minecraft.class_4066;
import net.minecraft.class_7172;

/**
 * Option switches. FpsBoost turns expensive visuals off: clouds, entity
 * shadows and biome blending, and it reduces particles. NoHurtTilt keeps the
 * camera still when you are hit.
 *
 * Option writes go through a helper that only writes when the value actually
 * changes.
 */
public final class FpsMods {
    private FpsMods() {}

    /**
     * Compares what method_41753 returns with value using equals and calls method_41748 only when
     * they differ, so value must be the same boxed type the option holds (Integer 2 or Double 1.0,
     * not mixed); the boolean result is ignored by every caller in this file.
     */
    private static <T> boolean set(class_7172<T> option, T value) {
        if (option.method_41753().equals(value)) return false;
        option.method_41748(value);
        return true;
    }

    /** Turns the expensive visuals off and keeps them off. */
    public static final class FpsBoost extends Module {
        /**
         * Each toggle only decides whether apply pushes its reduced value; switching one off later
         * leaves that option as it is until the whole module is disabled.
         */
        public final Setting.Toggle particles = toggle("particles", "Fewer particles", true);
        public final Setting.Toggle clouds = toggle("clouds", "No clouds", true);
        public final Setting.Toggle shadows = toggle("shadows", "No entity shadows", true);
        public final Setting.Toggle blend = toggle("blend", "No biome blending", true);
        // Entity render distance as a percentage; 100 = vanilla.
        public final Setting.Number entities = number("entities",
                "Entity distance", 75, 50, 100, 5, "%");

        public FpsBoost() {
            super("fpsboost", "FPS boost", "Turns off clouds, shadows and extra particles",
                    Category.PERFORMANCE, true);
        }

        @Override protected void onEnable() { apply(); }

        // Restore the usual look on the way out.
        @Override protected void onDisable() {
            // Writes fixed values to all five options whatever the toggles were, so an option the
            // user had set differently before enabling ends up at these values instead; 1.0
            // matches an entity distance of 100.
            class_315 o = Game.mc().field_1690;
            set(o.method_42475(), class_4066.field_18197); // all particles
            set(o.method_42528(), class_4063.field_18164); // fancy clouds
            set(o.method_42435(), true);
            set(o.method_41805(), 2);
            set(o.method_42517(), 1.0);
        }

        // Re-applies every 40 ticks in case something else changed the options.
        @Override public void tick() {
            // Skips while field_1687 is null; otherwise the modulo on method_75260 lets apply run
            // on one tick in 40, and because set compares first, a re-apply that finds nothing
            // changed writes nothing.
            if (Game.mc().field_1687 == null || Game.mc().field_1687.method_75260() % 40 != 0) return;
            apply();
        }

        /**
         * The entity distance is written as a fraction, so the default 75 becomes 0.75 and the
         * range 50..100 gives 0.5..1.0; unlike the toggles it is written on every call.
         */
        private void apply() {
            class_315 o = Game.mc().field_1690;
            if (particles.get()) set(o.method_42475(), class_4066.field_18198);   // decreased particles
            if (clouds.get()) set(o.method_42528(), class_4063.field_18162);      // clouds off
            if (shadows.get()) set(o.method_42435(), false);
            if (blend.get()) set(o.method_41805(), 0);
            set(o.method_42517(), entities.get() / 100.0);
        }
    }

    /** Stops the camera jerking when you're hit. */
    public static final class NoHurtTilt extends Module {
        public NoHurtTilt() {
            super("nohurttilt", "No hurt tilt", "The camera stays still when you take a hit",
                    Category.PVP, false);
        }
        /**
         * NoHurtTilt has no tick of its own, so if something else changes this option while
         * enabled it stays changed until the next enable.
         */
        @Override protected void onEnable() { set(Game.mc().field_1690.method_48974(), 0.0); }
        @Override protected void onDisable() { set(Game.mc().field_1690.method_48974(), 1.0); }
    }
}
