/*
 * Base for widgets drawn on the HUD: it keeps position and scale in the module's ModState, turns
 * them into screen coordinates, and records the size the last draw returned. render pushes a
 * translated and scaled frame, lets the subclass draw from its own origin, then saves w and h,
 * which x, y and moveTo use; until the first render w and h are 0, so placement treats the widget
 * as having no size.
 */
package com.beltavel.module;

import com.beltavel.config.Config;
import com.beltavel.gfx.Canvas;

/**
 * On-screen readouts, drawn through {@link Canvas}.
 *
 * Each HUD module stores its position in ModState and exposes its size, so
 * the editor can place and drag it, and the game can draw it without any screen
 * open. {@code w}/{@code h} are set by {@link #render} and read by the editor.
 *
 * Positions are a fraction of the free space, so a widget dragged to the
 * right edge on one window size is still on the right edge on another.
 */
public abstract class HudModule extends Module {
    private final float defaultX;
    private final float defaultY;

    /** Whether the readout is drawn on a panel. */
    public final Setting.Toggle background;
    /** White or the theme's accent colour. */
    public final Setting.Choice color;

    /**
     * Unscaled size from the last draw; x, y and moveTo multiply it by scale() to get the
     * on-screen footprint.
     */
    public float w;
    public float h;

    protected HudModule(String id, String name, String description, boolean defaultOn,
            float defaultX, float defaultY) {
        super(id, name, description, Category.HUD, defaultOn);
        this.defaultX = defaultX;
        this.defaultY = defaultY;
        this.background = toggle("background", "Background", true);
        this.color = choice("color", "Text colour", 0, "White", "Theme");
    }

    /** Draws and returns {width, height}. When {@code preview}, render even if it has nothing to show. */
    protected abstract float[] draw(Canvas canvas, boolean preview);

    /** 0.5–2.0; 1 when sizing is off or no scale has been set. */
    public float scale() {
        if (!sizeOn()) return 1f;
        // A stored scale of zero or below, which includes one never set, counts as 1.
        float s = state().scale;
        return s <= 0 ? 1f : s;
    }

    /** Off means the widget is used at its natural size and the scale is ignored. */
    public boolean sizeOn() {
        Object v = state().settings.get("scale$on");
        // A missing or non-Boolean entry counts as on, so sizing is on by default.
        return !(v instanceof Boolean b) || b;
    }

    public void setSizeOn(boolean on) {
        state().settings.put("scale$on", on);
        Config.markDirty();
    }

    public void setScale(float s) {
        // Clamped, so 3 is stored as 2 and 0.1 as 0.5.
        state().scale = Math.max(0.5f, Math.min(2f, s));
        Config.markDirty();
    }

    public float x(Canvas c) {
        // A negative stored fraction means the widget was never placed, and the constructor
        // default is used; fraction 1 on a 400-wide canvas with a 60-wide widget at scale 1 gives
        // x 340, flush with the right edge.
        float fx = state().x < 0 ? defaultX : state().x;
        return fx * Math.max(0, c.width() - w * scale());
    }

    public float y(Canvas c) {
        float fy = state().y < 0 ? defaultY : state().y;
        return fy * Math.max(0, c.height() - h * scale());
    }

    public void moveTo(Canvas c, float x, float y) {
        // The free space is at least 1, so a widget as wide as the canvas does not divide by zero;
        // clamping to 0..1 pins a widget dragged past an edge to that edge.
        float freeW = Math.max(1, c.width() - w * scale());
        float freeH = Math.max(1, c.height() - h * scale());
        state().x = Math.max(0, Math.min(1, x / freeW));
        state().y = Math.max(0, Math.min(1, y / freeH));
        Config.markDirty();
    }

    /** Draws at scale, in the widget's own units. */
    public void render(Canvas c, boolean preview) {
        // x and y use the size from the previous frame, so a widget whose size changes is placed
        // with its old size for one frame.
        c.push(x(c), y(c), scale());
        float[] size = draw(c, preview);
        c.pop();
        w = size[0];
        h = size[1];
    }

    public static final int PANEL = 0x6E000000;

    protected int ink() {
        return color.get() == 1 ? Config.get().palette().accentBright() : 0xFFFFFFFF;
    }

    /** A label on its own panel, returning {width, height}. */
    protected float[] label(Canvas c, String text) {
        // Fixed height of 13, with 5 units of padding on each side of the text.
        int w = c.textWidth(text) + 10, h = 13;
        if (background.get()) c.round(0, 0, w, h, 3, PANEL);
        c.text(text, 5, c.middle(0, h), ink(), !background.get());
        return new float[]{w, h};
    }
}
