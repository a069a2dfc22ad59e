/*
 * Draws the cosmetics menu page each frame: a turning player preview card on the left, one tab per
 * slot along the top right and a four-column tile grid beneath. The page instance keeps the
 * selected slot, preview heading and drag state between frames. tabs() switches slot and restarts
 * the cards stagger; tile() calls Cosmetics.set when an unlocked tile is clicked, so the next
 * frame's Cosmetics.worn shows the choice. Lock state from Cosmetics decides whether a tile shows
 * a tier badge, a grant hint or takes clicks.
 */
package com.beltavel.latest;

import com.beltavel.gfx.Canvas;
import com.beltavel.gfx.Game;
import com.beltavel.screen.MenuPage;
import com.beltavel.theme.Theme;
import com.beltavel.ui.Ui;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10017;
import net.minecraft.class_10042;
import net.minecraft.class_746;
import net.minecraft.class_897;

import org.joml.Matrix3x2f;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

/** The Cosmetics page: a player preview beside the slot tabs and a tile grid. */
public class CosmeticsPage implements MenuPage {
    @Override public String id() { return "cosmetics"; }
    @Override public String label() { return "Cosmetics"; }
    @Override public String subtitle() { return "Other Wind Client players see these too"; }

    /**
     * Only found icons are stored: computeIfAbsent records no entry for a null result, so a
     * missing icon is looked up again on every call.
     */
    private static final Map<String, byte[]> ICONS = new HashMap<>();

    /** The bundled tile icon for an item id, cached; null when missing. */
    private static byte[] icon(String id) {
        return ICONS.computeIfAbsent(id, k -> {
            try (InputStream in = CosmeticsPage.class.getResourceAsStream(
                    "/assets/beltavel/cosmetics/icons/" + k + ".png")) {
                return in == null ? null : in.readAllBytes();
            } catch (Exception e) { return null; }
        });
    }

    /**
     * Starts on the cape slot, the first in Cosmetics.SLOTS.
     */
    private String slot = "cape";
    private float spin = 200;     // preview heading, degrees
    /**
     * dragging lasts from a click inside the preview until the mouse is released; dragX is the
     * last pointer x applied to the heading.
     */
    private boolean dragging;
    private float dragX;
    /** Grid scroll offset in pixels, back to 0 on a slot change. */
    private float scroll;

    @Override
    public void draw(Canvas c, Ui ui, float x, float y, float w, float h) {
        Theme t = ui.theme();
        // Player preview card on the left; drag to turn it.
        float pw = Math.min(150f, w * 0.32f);
        // Card width is 32% of the page, capped at 150: w = 400 gives 128, w = 500 gives 150.
        c.round(x, y, pw, h, 9, Canvas.mix(t.elevated(), t.accent(), 0.10f));
        preview(c, ui, x, y, pw, h);
        float gx = x + pw + 10, gw = w - pw - 10;
        tabs(c, ui, gx, y, gw);

        List<Cosmetics.Item> items = Cosmetics.inSlot(slot);
        // Empty when nothing is worn or the saved item is locked, which highlights the None tile.
        String worn = Cosmetics.worn(slot);

        // Fixed column count, not derived from the width.
        final int cols = 4;
        // Example: gw = 340 gives tiles (340 - 18) / 4 = 80.5 wide. top leaves room for the 18 px
        // tab row plus an 8 px gap.
        float gap = 6, tw = (gw - gap * (cols - 1)) / cols, th = 60;
        float top = y + 26, view = y + h - top;
        // The wheel over the grid moves it 32 pixels a step, clamped to 0..content - view, and to
        // 0 whenever everything fits; only tiles under the cursor inside the clip take clicks.
        int rows = (items.size() + cols) / cols;
        float content = rows * (th + gap) - gap;
        boolean inView = ui.over(gx, top, gw, view);
        scroll = ui.scrolled(scroll, content, view, inView ? 32 : 0);
        c.clip(gx, top, gw, view);

        // The whole-slot off switch is always the first tile.
        tile(c, ui, 0, "", "None", 0, gx, top - scroll, tw, th, worn.isEmpty(), inView);

        for (int i = 0; i < items.size(); i++) {
            Cosmetics.Item it = items.get(i);
            // Items shift one place for the None tile: item 0 lands in column 1, item 3 becomes
            // index 4, column 0 of row 1.
            int col = (i + 1) % cols;
            int row = (i + 1) / cols;
            float tx = gx + col * (tw + gap);
            float ty = top + row * (th + gap) - scroll;
            // Locked items: -1 for an unclaimed grant, otherwise the tier they need.
            int needs = it.locked()
                    ? (it.grant() != null && !Cosmetics.ownGrant(it.id()) ? -1 : it.tier())
                    : 0;
            // needs is 0 for any unlocked item, so an owned tiered item shows no badge; an
            // unclaimed grant outranks a tier shortfall.
            tile(c, ui, i + 1, it.id(), it.name(), needs,
                    tx, ty, tw, th, it.id().equals(worn), inView);
        }
        c.unclip();
    }

    /** The per-slot tab row along the grid's top edge. */
    private void tabs(Canvas c, Ui ui, float gx, float gy, float gw) {
        Theme t = ui.theme();
        float gap = 4;
        // Tabs share the width equally: six slots over gw = 340 give (340 - 20) / 6, about 53.3 px
        // each.
        float tw = (gw - gap * (Cosmetics.SLOTS.size() - 1)) / Cosmetics.SLOTS.size();
        float th = 18;
        // Each tab calls Cosmetics.worn for its dot, so every frame runs the throttled sync poll
        // several times.
        for (int i = 0; i < Cosmetics.SLOTS.size(); i++) {
            Cosmetics.Slot sl = Cosmetics.SLOTS.get(i);
            float tx = gx + i * (tw + gap);
            boolean sel = sl.id().equals(slot);
            float hv = ui.hover("slot" + sl.id(), tx, gy, tw, th);
            c.round(tx, gy, tw, th, 6,
                    sel ? t.accent() : Canvas.mix(t.elevated(), 0xFFFFFFFF, 0.04f + hv * 0.05f));
            c.centered(c.fit(sl.name(), (int) tw - 8), tx + tw / 2, c.middle(gy, th),
                    sel ? 0xFFFFFFFF : Theme.INK_MUTED);
            // Worn-slot dot: a white pip on the accent tab, accent on the card.
            if (!Cosmetics.worn(sl.id()).isEmpty())
                c.round(tx + tw - 6, gy + 3, 3, 3, 1.5f, sel ? 0xFFFFFFFF : t.accent());
            // Clicks on the selected tab are ignored, so the tile entrance only restarts on a real
            // change.
            if (!sel && ui.clicked(tx, gy, tw, th)) {
                Ui.click();
                slot = sl.id();
                scroll = 0;
                // A fresh slot's tiles enter like a fresh page.
                ui.restart("cards");
            }
        }
    }

    /**
     * tier is draw's needs value: 0 makes the tile clickable, above 0 draws a tier badge, below 0
     * draws the grant hint. idx orders the stagger, 0 for None.
     */
    private void tile(Canvas c, Ui ui, int idx, String id, String name, int tier,
                      float x, float y, float w, float h, boolean selected, boolean inView) {
        Theme t = ui.theme();
        // Staggered entrance: tiles fade and slide in one after another.
        float e = Math.min(1, Math.max(0, ui.stagger("cards", idx)));
        // e is clamped to [0, 1]; the previous opacity is kept for restoring, and at e = 0 the
        // tile sits 10 px lower.
        float alphaWas = c.opacity(c.opacity() * e);
        y += (1 - e) * 10f;
        // Keys include the slot, so the same id in two slots animates on its own.
        float hv = ui.hover("cos" + slot + id, x, y, w, h);
        float hot = ui.gesture("cos" + slot + id, x, y, w, h, Ui.Gesture.LIFT, true);
        c.zoom(x + w / 2, y + h / 2, hot);
        c.round(x, y, w, h, 8, selected
                ? Canvas.fade(t.accent(), 0.9f)
                : Canvas.mix(t.elevated(), 0xFFFFFFFF, 0.04f + hv * 0.05f));
        // The item's icon, with a generic symbol when it can't be drawn.
        float iconRect = h - 22;
        // The icon area is a square of side h - 22, 38 px for the 60 px tile; the None tile always
        // gets the close symbol.
        if (id.isEmpty()) {
            c.icon("close", x + w / 2 - 7, y + iconRect / 2 - 4, 14, Theme.INK_FAINT);
        } else if (!c.image("cosmetic_" + id, null, icon(id),
                x + (w - iconRect) / 2, y + 4, iconRect)) {
            c.icon("cosmetics", x + w / 2 - 9, y + iconRect / 2 - 6, 18, Theme.INK_FAINT);
        }
        c.centered(c.fit(name, (int) w - 4), x + w / 2, c.middle(y + h - 18, 16),
                selected ? 0xFFFFFFFF : Theme.INK_MUTED);
        // Tier badge on the top-right: the client logo with an outlined plus,
        // colored by the tier needed.
        if (tier > 0) {
            float s = 12, bx = x + w - s - 3, by = y + 3;
            c.logo(bx, by, s, 1f);
            // Tier 2 gets its own plus color; every other positive tier shares the second.
            int plus = tier == 2 ? 0xFFA855F7 : 0xFF3B82F6;
            // The plus centres at 72% of the badge with arms 22% of its size, 8.64 and 2.64 px for
            // s = 12. It is filled first in the dark color, wider and thicker, then in the tier
            // color, so it reads as outlined.
            float cx = bx + s * 0.72f, cy = by + s * 0.72f, arm = s * 0.22f;
            c.fill(cx - arm - 0.5f, cy - 1.3f, arm * 2 + 1, 2.6f, 0xFF0B0D12);
            c.fill(cx - 1.3f, cy - arm - 0.5f, 2.6f, arm * 2 + 1, 0xFF0B0D12);
            c.fill(cx - arm, cy - 0.8f, arm * 2, 1.6f, plus);
            c.fill(cx - 0.8f, cy - arm, 1.6f, arm * 2, plus);
        }
        // Unclaimed grants point to the /beltavel command.
        if (tier < 0) {
            String hint = "/beltavel";
            // The hint pill is the text width plus 8 px, right-aligned 3 px from the tile edge.
            float hw = c.textWidth(hint) + 8;
            c.round(x + w - hw - 3, y + 3, hw, 11, 5, 0xCC7F1D1D);
            c.text(hint, x + w - hw + 1, y + 4, 0xFFFFFFFF);
        }
        // Both restores run before the lock check below, so every tile, locked or not, leaves the
        // canvas opacity as it found it.
        c.pop();
        c.opacity(alphaWas);

        // Locked tiles can't be picked.
        if (tier != 0) return;
        if (inView && ui.clicked(x, y, w, h)) {
            Ui.click();
            // The None tile passes an empty id, which unequips the slot; clicking the worn item
            // sets it again rather than removing it.
            Cosmetics.set(slot, id);
        }
    }

    /**
     * Draws the player as a 3D model with the game's own entity renderer,
     * turning slowly on its own; drag to turn it.
     */
    private void preview(Canvas c, Ui ui, float x, float y, float w, float h) {
        class_746 p = Game.player();
        if (p == null) {
            c.centered("Join a world", x + w / 2, y + h / 2 - 12, Theme.INK_MUTED);
            c.centered("to see yourself", x + w / 2, y + h / 2, Theme.INK_FAINT);
            return;
        }
        // Dragging starts only from a click inside the card but keeps tracking until release, even
        // outside it.
        if (ui.clicked(x, y, w, h)) {
            dragging = true;
            dragX = ui.mx;
        }
        if (dragging && !ui.mouseDown()) dragging = false;
        if (dragging) {
            // 1.6 degrees per pixel of horizontal drag: moving 10 px turns 16°. spin is never
            // wrapped.
            spin += (ui.mx - dragX) * 1.6f;
            dragX = ui.mx;
        } else {
            spin += ui.dt * 22; // idle turn when untouched
        }

        // The render state comes from the game's renderer for the local player each frame, and the
        // fields below are overridden before drawing.
        class_897<? super class_746, ?> renderer = Game.mc().method_1561().method_3953(p);
        class_10017 state = renderer.method_62425(p, 1f);
        state.field_61820 = 0xF000F0; // full brightness: a preview, not the world
        state.field_61823.clear();
        state.field_61821 = 0;
        // Only living-entity states get the heading override and the scale reset.
        if (state instanceof class_10042 living) {
            living.field_53446 = spin;
            living.field_53447 = 0;
            living.field_53448 = 0;
            // Undo the entity's scale so the preview keeps its full size.
            living.field_53329 /= living.field_53453;
            living.field_53330 /= living.field_53453;
            // The two divisions must come before this reset: a scale of 0.5 with 0.9 stored
            // becomes 1.8.
            living.field_53453 = 1f;
        }

        // Wings and pets need a smaller figure to fit in the card.
        boolean small = slot.equals("wings") || slot.equals("pet");
        // Example for a 150 by 300 card: normal min(120, 93) = 93, wings or pets min(81, 60) = 60.
        int size = (int) Math.min(h * (small ? 0.27f : 0.40f), w * (small ? 0.40f : 0.62f));
        // 180° about Z turns the model upright.
        Quaternionf pose = new Quaternionf().rotateZ((float) Math.PI);

        // Raises the figure by half of field_53330 plus 0.06, using the value already divided by
        // the scale above.
        Vector3f off = new Vector3f(0, state.field_53330 / 2f + 0.06f, 0);
        Matrix3x2f m = c.g.method_51448();
        Vector2f min = m.transformPosition(new Vector2f(x + 4, y + 4));
        Vector2f max = m.transformPosition(new Vector2f(x + w - 4, y + h - 4));
        // The length of the matrix's first column is its horizontal scale, so the figure follows
        // any zoom on the canvas, as do the inset corners passed through the same matrix.
        float view = (float) Math.hypot(m.m00(), m.m01());
        float alpha = c.opacity();
        // A nearly invisible card skips the model draw entirely.
        if (alpha < 0.02f) return;
        // The figure grows slightly with the card's fade-in.
        view *= 0.86f + 0.14f * alpha;
        // Alpha 0.5 scales view by 0.93, full opacity by 1; the pixel size never drops below 1.
        c.g.method_70856(state, Math.max(1, Math.round(size * view)), off, pose, null,
                Math.round(min.x), Math.round(min.y), Math.round(max.x), Math.round(max.y));
    }
}
