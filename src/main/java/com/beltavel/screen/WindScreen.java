/*
 * Base for the client's screens: it turns each render call into one immediate-mode frame on a
 * shared `Ui`, and routes press, release, key, character and scroll events into that same `Ui`.
 * Each frame it measures `dt` and converts the raw cursor into GUI units. If `designSize` asks for
 * it, the frame shrinks the layout by temporarily enlarging `field_22789`/`field_22790` under a
 * scaled canvas. Subclasses supply `draw` and may override `background` and `key`. Presses are
 * divided by `fit` from the last frame so they line up with hit-tests drawn at that scale.
 */
package com.beltavel.screen;

import com.beltavel.gfx.Canvas;
import com.beltavel.ui.Ui;

import net.minecraft.class_1041;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Base class for Wind's screens. Subclasses draw with an immediate-mode
 * {@link Canvas} and handle input through a {@link Ui}; mouse, key, text and
 * scroll events are forwarded to that {@link Ui}.
 */
public abstract class WindScreen extends class_437 {

    /**
     * One `Ui` per screen holds input and widget state across frames and events.
     */
    protected final Ui ui = new Ui();
    /**
     * -1 marks that no frame has run yet, so the first frame gets dt = 0.
     */
    private long lastFrame = -1;

    /**
     * The scale applied this frame to fit {@link #designSize()} into the window -
     * 1 when nothing had to shrink.
     */
    protected float fit = 1f;

    protected WindScreen(class_2561 title) { super(title); }

    /** Draws the screen's content for one frame; {@code dt} is in seconds. */
    protected abstract void draw(Canvas c, float dt);

    /**
     * The size this screen is designed to render at, if it has one. When the window
     * is smaller, {@link #frame} draws at scale {@code min(1, width/w, height/h)} so
     * the whole layout stays on screen. {@code null} means no scaling.
     */
    protected float[] designSize() { return null; }

    /**
     * What is behind the screen: the panorama when there is no world, then the
     * menu blur.
     */
    protected void background(Canvas c, float partialTick) {
        // The panorama is only drawn when `field_1687` is null; the blur always follows.
        if (field_22787.field_1687 == null) panorama(c, partialTick);
        blur(c, partialTick);
    }

    /** The scrolling panorama behind the title. */
    protected void panorama(Canvas c, float partialTick) {
        method_57728(c.g, partialTick);
    }

    /** Vanilla's menu blur over whatever is behind. */
    protected void blur(Canvas c, float partialTick) {
        method_57734(c.g);
    }

    /** Keys handled while the screen is open. */
    protected boolean key(int key, int mods) {
        return ui.key(key);
    }

    /**
     * Runs one frame: computes the cursor in GUI units from the raw mouse position,
     * scales the layout down to fit the design size if needed, and draws.
     */
    private void frame(Canvas c, int mx, int my) {
        long now = System.nanoTime();
        // dt is capped at 1/30 s, so a 200 ms stall advances springs by only 0.033 s instead of
        // jumping.
        float dt = lastFrame < 0 ? 0 : Math.min((now - lastFrame) / 1e9f, 1 / 30f);
        lastFrame = now;

        class_310 mc = class_310.method_1551();
        class_1041 win = mc.method_22683();
        float rx = mx, ry = my;
        // The positive-size guard avoids dividing by zero; when it fails the integer mouse
        // arguments are used as they are.
        if (win.method_4480() > 0 && win.method_4507() > 0) {
            rx = (float) (mc.field_1729.method_1603() * win.method_4486() / win.method_4480());
            ry = (float) (mc.field_1729.method_1604() * win.method_4502() / win.method_4507());
        }
        float[] design = designSize();
        // Example: a 200x300 window with design 228x250 gives k = min(1, 0.877, 1.2) ≈ 0.877.
        float k = design == null ? 1f
            : Math.min(1f, Math.min(field_22789 / design[0], field_22790 / design[1]));
        fit = k;
        int realW = field_22789, realH = field_22790;
        if (k < 1f) {
            // Draw k times smaller, so the layout sees a screen 1/k times larger;
            // the real size is restored afterwards.
            field_22789 = (int) Math.floor(realW / k);
            field_22790 = (int) Math.floor(realH / k);
            c.push(0, 0, k);
            // `fitScale` is static and shared, so it must be reset to 1 once the frame ends.
            Canvas.fitScale = k;
        }
        try {
            // The cursor is divided by k to match the enlarged coordinate space the layout uses.
            ui.frame(rx / k, ry / k, dt);
            draw(c, dt);
            ui.endFrame();
        } finally {
            // Restoring in `finally` keeps a failing draw from leaving the screen size, canvas
            // transform or `fitScale` altered.
            if (k < 1f) {
                c.pop();
                Canvas.fitScale = 1f;
                field_22789 = realW;
                field_22790 = realH;
            }
        }
    }

    @Override public final void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        background(new Canvas(g), partialTick);
    }

    @Override public final void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // The inherited rendering runs first, so the frame draws on top of it.
        super.method_25394(g, mouseX, mouseY, partialTick);
        frame(new Canvas(g), mouseX, mouseY);
    }

    /**
     * Presses go to the {@link Ui}, with coordinates divided by the layout scale so
     * they match the space hit-tests use.
     */
    @Override public boolean method_25402(class_11909 click, boolean doubleClick) {
        // Always consumes the press; `fit` is the scale from the previous frame, which is 1 when
        // there is no design size.
        ui.press(click.comp_4798() / fit, click.comp_4799() / fit, click.method_74245());
        return true;
    }

    @Override public boolean method_25406(class_11909 click) {
        ui.release();
        return true;
    }

    @Override public boolean method_25404(class_11908 input) {
        // The screen's own key handling gets first chance; unhandled keys fall back to the
        // inherited behaviour.
        if (key(input.comp_4795(), input.comp_4797())) return true;
        return super.method_25404(input);
    }

    @Override public boolean method_25400(class_11905 input) {
        return ui.typed(Character.toString(input.comp_4793()));
    }

    @Override public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Only vertical scroll is passed on, and it is always consumed.
        ui.scroll(scrollY);
        return true;
    }
}
