/*
 * Shows an overlay where every enabled HUD module is drawn in place and can be repositioned. Each
 * `draw` call first draws the hub, then lays out and outlines the modules. It picks up a module on
 * click and moves the held one to follow the cursor. Snapping and the centre guides apply only
 * while dragging. Scrolling over a module changes its scale in steps of 0.1. Closing, whether by
 * Esc, the menu key or the hub buttons, leaves the screen, and the Esc and menu-key path flushes
 * the config before returning to `parent`.
 */
package com.beltavel.screen;

import com.beltavel.config.Config;
import com.beltavel.gfx.Canvas;
import com.beltavel.gfx.Game;
import com.beltavel.gfx.Keys;
import com.beltavel.module.HudModule;
import com.beltavel.module.Modules;
import com.beltavel.theme.Theme;
import com.beltavel.ui.Spring;
import com.beltavel.ui.Ui;

import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Editor for HUD modules: the screen is dimmed and every enabled HUD module can be
 * dragged to a new position or resized with the scroll wheel.
 */
public class HudEditorScreen extends WindScreen {

    /**
     * Distance in GUI units within which a dragged module's centre snaps to the screen centre.
     */
    private static final float SNAP = 4;

    private final class_437 parent;
    /**
     * The module being dragged, or null; it stays set across frames until the mouse is released.
     */
    private HudModule held;
    /**
     * Cursor offset inside the held module at grab time, so the module keeps its position relative
     * to the cursor instead of jumping its corner to it.
     */
    private float grabX, grabY;

    /** Eases the hub (logo and buttons) in when the editor opens. */
    private final Spring intro = Spring.gentle(0f);

    public HudEditorScreen(class_437 parent) {
        super(class_2561.method_43470("Edit HUD"));
        this.parent = parent;
    }

    @Override protected void background(Canvas c, float partialTick) {
        // Replaces the inherited panorama and blur with a plain dim, so the HUD is judged against
        // the live game.
        c.fill(0, 0, field_22789, field_22790, 0x66000000);
    }

    @Override protected void draw(Canvas c, float dt) {
        Theme t = ui.theme();
        double scroll = ui.takeScroll();
        boolean centreX = false, centreY = false;

        // The hub is drawn before the modules, so modules and their outlines sit on top of it.
        hub(c);

        // Lay out every enabled module as it would render, then let it be grabbed.
        for (var m : Modules.hud()) {
            if (!m.enabled()) continue;
            m.render(c, true);

            float x = m.x(c), y = m.y(c);
            float w = m.w * m.scale(), h = m.h * m.scale();
            boolean over = ui.over(x, y, w, h);

            // Only one module can be picked up per press; when modules overlap, the first one in
            // `Modules.hud()` order wins because `held` is then no longer null.
            if (held == null && ui.clicked(x, y, w, h)) {
                held = m;
                grabX = ui.mx - x;
                grabY = ui.my - y;
            }
            // Scroll over a module and it grows or shrinks.
            if (over && scroll != 0) m.setScale(m.scale() + (float) scroll * 0.1f);

            // Outline colour: accent for the held module, brighter white when hovered, faint white
            // otherwise.
            int outline = m == held ? t.accent()
                : over ? Canvas.white(0.6f) : Canvas.white(0.25f);
            c.fill(x - 1, y - 1, w + 2, 1, outline);
            c.fill(x - 1, y + h, w + 2, 1, outline);
            c.fill(x - 1, y, 1, h, outline);
            c.fill(x + w, y, 1, h, outline);
        }

        if (held != null) {
            // Releasing the mouse ends the drag, and the last position set by `moveTo` stays.
            if (!ui.mouseDown()) {
                held = null;
            } else {
                float w = held.w * held.scale(), h = held.h * held.scale();
                float nx = ui.mx - grabX, ny = ui.my - grabY;
                // Snap to the centre of the screen when close to it.
                if (Math.abs((nx + w / 2) - field_22789 / 2f) < SNAP) { nx = field_22789 / 2f - w / 2; centreX = true; }
                if (Math.abs((ny + h / 2) - field_22790 / 2f) < SNAP) { ny = field_22790 / 2f - h / 2; centreY = true; }
                // Clamps so the whole module stays on screen: x lies in [0, field_22789 - w] and y
                // in [0, field_22790 - h].
                held.moveTo(c, Math.max(0, Math.min(field_22789 - w, nx)),
                    Math.max(0, Math.min(field_22790 - h, ny)));
            }
        }
        // The guides show only on frames where a snap happened, because the flags are reset at the
        // top of each `draw`.
        if (centreX)
            c.fill(field_22789 / 2f, 0, 1, field_22790, Canvas.fade(t.accentBright(), 0.7f));
        if (centreY)
            c.fill(0, field_22790 / 2f, field_22789, 1, Canvas.fade(t.accentBright(), 0.7f));

        String tip = "Drag to move, scroll to resize, Esc when you're done";
        // The hint is fitted to half the screen width and centred 8 units from the top.
        c.centered(c.fit(tip, (int) (field_22789 * 0.5f)), field_22789 / 2f, 8, Theme.INK_MUTED);
    }

    /**
     * Logo plus buttons leading out of the editor into the mod menu or its
     * settings tab.
     */
    private void hub(Canvas c) {
        // `in` eases from 0 toward 1. Whatever `c.opacity` returns is kept in `fade` and handed
        // back at the end, so the hub's opacity does not leak into later drawing.
        float in = intro.target(1f).update(ui.dt), fade = c.opacity(Math.min(1, in));
        // At in = 0 the hub sits 20 units below centre and slides up as `in` grows.
        float cx = field_22789 / 2f, cy = field_22790 / 2f + (1 - in) * 20;

        // The wide button and the gear span 112 + 5 + 24 = 141, so bx = cx - 70.5 centres the
        // pair.
        float bw = 112, bh = 24, gear = 24, gap = 5, bx = cx - (bw + gap + gear) / 2f, by = cy + 14;
        c.logo(cx - 14, cy - 26, 28, 1);
        if (ui.button(c, "mods", "mods", "Mods", bx, by, bw, bh, Ui.Look.PRIMARY, true, true))
            Game.setScreen(parent instanceof ModMenuScreen m ? m : new ModMenuScreen(this));
        if (ui.button(c, "settings", "settings", "", bx + bw + gap, by, gear, bh,
            Ui.Look.GLASS, true, true))
            Game.setScreen(new ModMenuScreen(this).settingsTab());
        c.opacity(fade);
    }

    public class_437 parent() { return parent; }

    @Override protected boolean key(int key, int mods) {
        // The menu key closes the editor the same way Esc does, saving first. Keys.pressed takes
        // this press, so the next tick doesn't read it as fresh and open the editor again.
        if (key == Config.get().menuKeyCode()) {
            Keys.pressed(key);
            method_25419();
            return true;
        }
        return super.key(key, mods);
    }

    @Override public void method_25419() {
        // Save the new positions right away.
        Config.flush(true);
        // Going back to the menu you came from, not to no menu at all.
        Game.setScreen(parent);
    }

    /**
     * Returns false, while the pause column screen returns true.
     */
    @Override public boolean method_25421() { return false; }
}
