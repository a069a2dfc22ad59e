/*
 * Draws the pause menu as a centred column: a logo and heading, then rows of buttons that open
 * other screens, resume, or leave the world. Two springs run each frame. `backdrop` fades the dim
 * layer, and `intro` slides, scales and fades the column in. `designSize` lets the base class
 * shrink the whole layout on small windows. The screen swaps itself for the vanilla pause screen
 * whenever the vanilla menu look is selected. The `leaving` flag keeps the quit action from
 * running twice.
 */
package com.beltavel.screen;

import com.beltavel.gfx.Canvas;
import com.beltavel.gfx.Game;
import com.beltavel.gfx.Ids;
import com.beltavel.gfx.MenuLook;
import com.beltavel.theme.Theme;
import com.beltavel.ui.Spring;
import com.beltavel.ui.Ui;

import net.minecraft.class_2561;
import net.minecraft.class_433;
import net.minecraft.class_436;
import net.minecraft.class_447;
import net.minecraft.class_457;
import net.minecraft.class_642;

/**
 * The in-game pause menu as a single 204px column of buttons: the world is blurred
 * and dimmed behind it, and a spring eases the column in.
 */
public class WindPauseScreen extends WindScreen {

    /**
     * CARD_W is the column width, ROW the height of a secondary button, and GAP the space between
     * the two halves of a row.
     */
    private static final int CARD_W = 204, ROW = 20, GAP = 5;
    /**
     * `intro` drives the column's slide, zoom and opacity, and `backdrop` drives the strength of
     * the dim layer.
     */
    private final Spring intro = Spring.sheet(0f), backdrop = Spring.smooth(0f);
    private boolean leaving;

    public WindPauseScreen() { super(class_2561.method_43471("menu.game")); }

    /**
     * Checked on every call, so changing the menu look while paused takes effect without reopening
     * the menu.
     */
    @Override public void method_25393() {
        super.method_25393();
        // With the vanilla menu look, fall back to the vanilla pause screen.
        if (MenuLook.vanilla()) Game.setScreen(new class_433(true));
    }

    // The column needs about 228x250; smaller windows scale it down.
    @Override protected float[] designSize() { return new float[]{228, 250}; }

    @Override protected void background(Canvas c, float partial) {
        blur(c, partial);
        // The dim colour is faded by the backdrop spring's value, so the dim builds up on its own
        // after the blur.
        c.fill(0, 0, field_22789, field_22790, Canvas.fade(0x73000000, backdrop.value()));
    }

    @Override protected void draw(Canvas c, float dt) {
        Theme t = ui.theme();
        boolean world = field_22787.field_1687 != null;
        // The icon row is currently never shown.
        boolean icons = false;
        // With the icon row off this is 24 + 148 + 6 + 20 = 198, used only to centre the column
        // vertically.
        float columnH = 24 + 148 + (icons ? 25 : 0) + 6 + 20;
        backdrop.target(1f).update(dt);
        float in = intro.target(1f).update(dt);
        // Example: at height 300 the rest position is y0 = 51; at in = 0 the column starts 40
        // lower, at 91.
        float x0 = (field_22789 - CARD_W) / 2f, y0 = (field_22790 - columnH) / 2f + (1 - in) * 40;
        float fade = c.opacity(Math.min(1f, in));
        // The column grows from 96% to full size around its centre as `in` reaches 1; the matching
        // `pop` follows `drawColumn`.
        c.zoom(x0 + CARD_W / 2f, y0 + columnH / 2f, 0.96f + 0.04f * in);
        drawColumn(c, t, x0, y0, world, icons);
        c.pop();
        c.opacity(fade);
    }

    /** The whole pause column at (x0,y0): logo, heading, button groups. */
    private void drawColumn(Canvas c, Theme t, float x0, float y0, boolean world, boolean icons) {
        float cx = x0 + CARD_W / 2f;
        // The 30-unit logo takes the top 36 units, including the space below it.
        c.logo(cx - 15, y0, 30, 1);
        y0 += 36;
        c.bold();
        String paused = "Game paused";
        // The heading is drawn at scale 1.4, so its measured width is scaled by 1.4 before halving
        // to centre it.
        c.text(paused, cx - c.textWidth(paused) * 1.4f / 2f, y0, 1.4f, 0xFFFFFFFF, false);
        c.normal();
        c.centered(where(), cx, y0 + 14, Theme.INK_MUTED);
        y0 += 34;

        // Half-width buttons are (204 - 5) / 2 = 99.5 wide, so two of them plus GAP fill the
        // column.
        float x = x0, w = CARD_W, half = (w - GAP) / 2;
        if (ui.button(c, "back", "play", class_2561.method_43471("menu.returnToGame").getString(), x, y0, w, 22,
            Ui.Look.PRIMARY, true, true)) {
            // Returning right after closing the screen means no further buttons are drawn or
            // clicked in this frame.
            Game.setScreen(null);
            field_22787.field_1729.method_1612();
            return;
        }
        y0 += 22 + GAP;
        if (ui.button(c, "adv", "advancements", class_2561.method_43471("gui.advancements").getString(), x, y0,
            half, ROW, Ui.Look.GLASS, true, true))
            Game.setScreen(new class_457(field_22787.field_1724.field_3944.method_2869(), this));
        if (ui.button(c, "stats", "stats", class_2561.method_43471("gui.stats").getString(), x + half + GAP, y0,
            half, ROW, Ui.Look.GLASS, true, true))
            Game.setScreen(new class_447(this, field_22787.field_1724.method_3143()));
        y0 += ROW + 5;
        if (ui.button(c, "mods", "mods", "Mods", x, y0, half, ROW, Ui.Look.GLASS, true, true))
            Game.setScreen(new ModMenuScreen(this));
        if (ui.button(c, "hud", "edithud", "Edit HUD", x + half + GAP, y0, half, ROW, Ui.Look.GLASS, true, true))
            Game.setScreen(new HudEditorScreen(this));
        y0 += ROW + 5;
        // Without a world there is no LAN button, so Options takes the full row width.
        if (ui.button(c, "options", "settings",
            class_2561.method_43471("menu.options").getString().replace("...", ""), x, y0, world ? half : w, ROW,
            Ui.Look.GLASS, true, true))
            Game.setScreen(Game.optionsScreen(this));
        // The LAN button is shown only with a world and is enabled only when `method_1496` is true
        // and the server's `method_3860` is false.
        boolean lan = field_22787.method_1496() && !field_22787.method_1576().method_3860();
        if (world && ui.button(c, "lan", "lan",
            c.fit(class_2561.method_43471("menu.shareToLan").getString(), (int) half - 34), x + half + GAP, y0, half,
            ROW, Ui.Look.GLASS, true, lan))
            Game.setScreen(new class_436(this));
        y0 += ROW + 5;
        // Space reserved for an icon row; nothing is drawn in it.
        if (icons) {
            float ix = x0 + CARD_W / 2f - 20 - GAP / 2f;
            y0 += 20 + 5;
        }
        boolean local = field_22787.method_1542();
        // The quit label is the return-to-menu text when `method_1542` is true, and the disconnect
        // text otherwise.
        String quit = class_2561.method_43471(local ? "menu.returnToMenu" : "menu.disconnect").getString();
        if (!leaving && ui.button(c, "quit", "leave", quit, x, y0 + 6, w, ROW, Ui.Look.DANGER, true, true)) {
            // Only leave once, even if the button is clicked again before the screen changes.
            leaving = true;
            Game.disconnect(this);
        }
    }

    /** A 20px icon-only glass button with a centred 12px vanilla icon. */
    private boolean icon(Canvas c, String id, String sprite, float x, float y) {
        // The 12-unit icon at a 4-unit inset leaves 4 units on each side of the 20-unit square.
        boolean hit = ui.button(c, id, "", x, y, 20, 20, Ui.Look.GLASS);
        c.sprite(Ids.vanilla(sprite), x + 4, y + 4, 12, 12, 0xFFFFFFFF);
        return hit;
    }

    private String where() {
        // Subtitle under the heading: "Singleplayer", the current server entry's `field_3761`, or
        // "Multiplayer" when there is no entry.
        if (field_22787.method_1542()) return "Singleplayer";
        class_642 server = field_22787.method_1558();
        return server != null ? server.field_3761 : "Multiplayer";
    }

    /**
     * Returns true, unlike the HUD editor.
     */
    @Override public boolean method_25421() { return true; }
}
