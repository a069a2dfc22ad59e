/*
 * Base for every feature: identity fields, a list of settings filled by the protected builders
 * during construction, and lifecycle hooks. All mutable state goes through state(), which looks up
 * the ModState for id in the current Config, passing defaultOn for modules that have no entry yet;
 * setEnabled writes that state, marks the config dirty, then runs onEnable or onDisable.
 */
package com.beltavel.module;

import com.beltavel.config.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A single feature: an overlay, a pure client tweak, or an in-game helper.
 *
 * Everything hangs off id. Enabled state, the HUD widget's position, and each
 * setting all live in Config keyed by id, so modules can be added or removed
 * without migrating the user's config.
 */
public abstract class Module {
    public final String id;
    public final String name;
    public final String description;
    public final Category category;
    // Whether the module starts enabled when the config has no entry for it.
    private final boolean defaultOn;

    public enum Category {
        HUD("HUD"), PVP("PvP"), HYPIXEL("Hypixel"), PERFORMANCE("FPS"), UTILITY("Utility"), VISUAL("Visual");
        public final String label;
        Category(String label) { this.label = label; }
    }

    public final List<Setting> settings = new ArrayList<>();

    protected Module(String id, String name, String description, Category category, boolean defaultOn) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.category = category;
        this.defaultOn = defaultOn;
    }

    public Config.ModState state() {
        // Fetched anew on each call rather than held in a field.
        return Config.get().mod(id, defaultOn);
    }

    public boolean enabled() {
        return state().enabled;
    }

    public void setEnabled(boolean on) {
        // Setting the current value again does nothing, so the hooks run only on a real change;
        // they run after the state is written, so enabled() already returns the new value inside
        // them.
        if (on == enabled()) return;
        state().enabled = on;
        Config.markDirty();
        if (on) onEnable(); else onDisable();
    }

    /** Runs when the module turns on. */
    protected void onEnable() {}

    protected void onDisable() {}

    /** Called on the game thread once per tick while enabled. Keep it cheap. */
    public void tick() {}

    /** A line to show on the row when something about this needs attention. */
    public String warning() { return null; }

    // ---- Settings builders ------------------------------------------------

    protected Setting.Toggle toggle(String id, String name, boolean def) {
        // Settings are listed in the order the builders run; for a HudModule its background and
        // colour come first, because its constructor runs before the subclass's field
        // initialisers.
        Setting.Toggle s = new Setting.Toggle(this, id, name, def);
        settings.add(s);
        return s;
    }

    protected Setting.Number number(String id, String name, double def, double min, double max,
            double step, String unit) {
        Setting.Number s = new Setting.Number(this, id, name, def, min, max, step, unit);
        settings.add(s);
        return s;
    }

    protected Setting.Choice choice(String id, String name, int def, String... options) {
        Setting.Choice s = new Setting.Choice(this, id, name, def, options);
        settings.add(s);
        return s;
    }

    protected Setting.Key key(String id, String name, int def) {
        Setting.Key s = new Setting.Key(this, id, name, def);
        settings.add(s);
        return s;
    }
}
