/*
 * Defines typed module options that all read and write one per-module settings map through raw and
 * store, keyed by the setting's id. Writes go through store or setActive, which also call
 * Config.markDirty so the configuration is flagged as changed. Each subclass turns the loosely
 * typed stored value back into its own type and falls back to its default when the entry is
 * missing or has another type. A separate id + "$on" entry can switch any setting off, which makes
 * Number and Choice report their default and Key report -1.
 */
package com.beltavel.module;

import com.beltavel.config.Config;
import com.beltavel.gfx.Keys;

import java.util.Locale;

/**
 * A module option whose value is kept in the owning module's configuration
 * under the setting's id.
 */
public abstract class Setting {

    public final Module owner;
    public final String id;
    public final String name;

    protected Setting(Module owner, String id, String name) {
        this.owner = owner;
        this.id = id;
        this.name = name;
    }

    /**
     * The map's value is returned unchecked, and def is used only when the map has no entry for
     * id, so callers still type-check the result.
     */
    protected Object raw(Object def) {
        return owner.state().settings.getOrDefault(id, def);
    }

    /**
     * Whether this setting is switched on. A setting is on unless its
     * {@code $on} entry is explicitly {@code false}.
     */
    public boolean active() {
        // A missing entry or any non-Boolean value counts as on, so a setting starts switched on.
        return !(owner.state().settings.get(id + "$on") instanceof Boolean b) || b;
    }

    public void setActive(boolean on) {
        owner.state().settings.put(id + "$on", on);
        Config.markDirty();
    }

    protected void store(Object value) {
        owner.state().settings.put(id, value);
        Config.markDirty();
    }

    /** A two-state switch. */
    public static final class Toggle extends Setting {

        private final boolean def;

        Toggle(Module owner, String id, String name, boolean def) {
            super(owner, id, name);
            this.def = def;
        }

        public boolean get() {
            // Unlike the other kinds, a toggle ignores active(), so switching it off leaves its
            // value unchanged.
            return raw(def) instanceof Boolean b ? b : def;
        }

        public void set(boolean v) {
            store(v);
        }
    }

    /** A bounded number, quantized to whole steps. */
    public static final class Number extends Setting {

        private final double def;
        public final double min, max, step;
        public final String unit;

        Number(Module owner, String id, String name, double def, double min, double max, double step,
                      String unit) {
            super(owner, id, name);
            this.def = def;
            this.min = min;
            this.max = max;
            this.step = step;
            this.unit = unit;
        }

        public double get() {
            if (!active()) return def;
            return raw(def) instanceof java.lang.Number n ? n.doubleValue() : def;
        }

        public void set(double v) {
            // Snaps to the nearest whole step counted from min and then clamps, so the stored
            // value stays inside min..max even when max is off the step grid; e.g. min 0, step
            // 0.5, v 1.3 gives round(2.6) = 3, so 1.5 is stored.
            double snapped = Math.round((v - min) / step) * step + min;
            store(Math.max(min, Math.min(max, snapped)));
        }

        public String label() {
            double v = get();
            // Steps of 1 or more show a rounded whole number and smaller steps show one decimal;
            // Locale.ROOT keeps the decimal separator a dot whatever the system locale.
            String n = step >= 1 ? String.valueOf(Math.round(v)) : String.format(Locale.ROOT, "%.1f", v);
            return unit.isEmpty() ? n : n + unit;
        }
    }

    /** Pick one of a fixed set of options by index. */
    public static final class Choice extends Setting {

        private final int def;
        public final String[] options;

        Choice(Module owner, String id, String name, int def, String... options) {
            super(owner, id, name);
            this.def = def;
            this.options = options;
        }

        public int get() {
            if (!active()) return def;
            // Any stored number is truncated to int and then clamped into 0..options.length - 1,
            // so an out-of-range stored index shows the nearest option.
            int i = raw(def) instanceof java.lang.Number n ? n.intValue() : def;
            return Math.max(0, Math.min(options.length - 1, i));
        }

        public void set(int v) {
            // The index is stored without checking; get() does the clamping when it reads.
            store(v);
        }

        public String label() {
            return options[get()];
        }
    }

    /** A key binding, stored as a key id string. */
    public static final class Key extends Setting {

        private final int def;

        Key(Module owner, String id, String name, int def) {
            super(owner, id, name);
            this.def = def;
        }

        /** The bound key code, or {@code -1} when the setting is switched off. */
        public int get() {
            if (!active()) return -1;
            return Keys.code(raw(null) instanceof String s ? s : null, def);
        }

        public void set(int v) {
            // The key is stored as the Keys.id string, not the raw code, which is why get() only
            // accepts a String entry.
            store(Keys.id(v));
        }
    }
}
