/*
 * Draws and drives the client menu. Each draw eases the open and backdrop springs, paints the
 * navigation rail, then a banner and one body page chosen by current and detail: the module grid,
 * a module's settings, global settings, or a MenuPage from Modules.pages(). Navigation only
 * changes fields such as current, tab and detail; draw notices the change through the shown key
 * and restarts the page slide, the card stagger and the scroll. Leaving never switches screens at
 * once: leave records closeTo, and a later draw switches once the open spring drops under 0.06.
 * While listening or listeningMenuKey is set, the next key press goes to that binding instead of
 * normal key handling.
 */
package com.beltavel.screen;

import com.beltavel.config.Config;
import com.beltavel.gfx.Canvas;
import com.beltavel.gfx.Game;
import com.beltavel.gfx.Keys;
import com.beltavel.gfx.MenuLook;
import com.beltavel.module.HudModule;
import com.beltavel.module.Modules;
import com.beltavel.module.Setting;
import com.beltavel.theme.Theme;
import com.beltavel.theme.ThemeSync;
import com.beltavel.ui.Spring;
import com.beltavel.ui.Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * The client menu. Left: a navigation rail with a sliding highlight. Right: a content page with a
 * contextual banner and a slide between pages.
 */
public class ModMenuScreen extends WindScreen {
    /**
     * Filter pills for the Mods page, each a label and the category it matches. The null category
     * on All turns the category filter off in drawMods. The tab field indexes this array.
     */
    private static final Object[][] TABS = {{"All", null}, {"HUD", com.beltavel.module.Module.Category.HUD},
            {"PvP", com.beltavel.module.Module.Category.PVP},
            {"Hypixel", com.beltavel.module.Module.Category.HYPIXEL},
            {"FPS", com.beltavel.module.Module.Category.PERFORMANCE},
            {"Utility", com.beltavel.module.Module.Category.UTILITY},
            {"Visual", com.beltavel.module.Module.Category.VISUAL}};
    /** Optimization mods named on the FPS tab when they are loaded. */
    private static final String[][] PERFORMANCE = {{"sodium", "Sodium"}, {"lithium", "Lithium"},
            {"ferritecore", "FerriteCore"}, {"entityculling", "EntityCulling"},
            {"immediatelyfast", "ImmediatelyFast"}, {"modernfix", "ModernFix"},
            {"dynamic_fps", "Dynamic FPS"}, {"badoptimizations", "BadOptimizations"}};
    /**
     * RAIL is the width the content column is offset by. Rail rows are NAV_H tall and spaced NAV_H
     * + 3 apart, and both the rows and the sliding highlight rely on that spacing.
     */
    private static final float RAIL = 112, NAV_H = 22;
    /**
     * Page ids compared against current. Clicking the INSTALLED rail row leaves for the modMenu
     * screen instead of calling go.
     */
    private static final String MODS = "mods", SETTINGS = "settings", INSTALLED = "installed";

    /**
     * Screen returned to by method_25419. If it is a HudEditorScreen, the Edit HUD button goes
     * back to it instead of building a new editor.
     */
    private final class_437 parent;

    /**
     * open drives the panel's scale, drop and opacity, and decides when closing finishes. backdrop
     * scales the dark overlay drawn in background.
     */
    private final Spring open = Spring.sheet(0f), backdrop = Spring.smooth(0f);
    /**
     * page runs from 0 to 1 after each page change. scrollSpring trails the scroll target, and the
     * grid and the detail list share both.
     */
    private final Spring page = Spring.gentle(1f), scrollSpring = new Spring(0f, 190f, 27f, 1f);
    /**
     * Active page id. The body draws only for MODS, SETTINGS or an extra page id; any other id
     * leaves just the banner.
     */
    private String current = MODS;
    /**
     * Only matters on MODS. It is part of the shown key, so switching filters restarts the page
     * animation.
     */
    private int tab;
    /**
     * Drawn through drawDetail only while current is MODS. go and the banner's back button clear
     * it.
     */
    private com.beltavel.module.Module detail;
    /**
     * Key setting armed by settingRow. key() hands it the next key press and then clears it.
     */
    private Setting.Key listening;
    /**
     * The same one-press capture for the menu key, armed from drawSettings.
     */
    private boolean listeningMenuKey;
    /**
     * Target scroll offset in pixels. It is clamped every frame against the current page's content
     * height and reset to 0 on a page change.
     */
    private float scroll;
    /**
     * Key of the page last drawn, built in draw as current, detail id and tab. Comparing it each
     * frame detects navigation.
     */
    private String shown = "";
    /** 1 sends the page rightward, -1 leftward, so navigation direction carries a little meaning. */
    private float slideFrom;
    /**
     * Rail index of the last go call. The next call compares its index with this one to pick the
     * sign of slideFrom.
     */
    private int lastNav;
    /**
     * Set by leave. draw then eases both springs toward 0 and switches to closeTo.
     */
    private boolean closing;
    private class_437 closeTo;

    /**
     * parent is kept for closing, and the title text is handed to the WindScreen base.
     */
    public ModMenuScreen(class_437 parent) {
        super(class_2561.method_43470("Wind Client"));
        this.parent = parent;
    }

    /** Open directly on Settings. */
    public ModMenuScreen settingsTab() { current = SETTINGS; return this; }
    /**
     * Opens straight onto a module's detail view. go is not called, so slideFrom keeps its current
     * value, which is 0 on a new screen and gives no sideways slide.
     */
    public ModMenuScreen detail(com.beltavel.module.Module m) { current = MODS; detail = m; return this; }
    /**
     * Any id is accepted. An id that matches no page draws the banner only.
     */
    public ModMenuScreen page(String id) { current = id; return this; }

    @Override protected float[] designSize() { return new float[]{560, 330}; }

    @Override protected void background(Canvas c, float partial) {
        super.background(c, partial);
        // Darkens the whole screen on top of the base background. The overlay colour is faded by
        // backdrop, so it follows opening and closing.
        c.fill(0, 0, field_22789, field_22790, Canvas.fade(0x80000000, backdrop.value()));
    }

    /** The rail entries in display order: id, label and icon. */
    private List<String[]> nav() {
        // The order fixes the rail indices used by go and lastNav: Mods, each MenuPage, Settings,
        // and All mods only when modmenu is loaded. The list is rebuilt on every call, so changes
        // in Modules.pages() appear without reopening the menu.
        List<String[]> items = new ArrayList<>();
        items.add(new String[]{MODS, "Mods", MODS});
        for (MenuPage p : Modules.pages()) items.add(new String[]{p.id(), p.label(), p.id()});
        items.add(new String[]{SETTINGS, "Settings", SETTINGS});
        if (FabricLoader.getInstance().isModLoaded("modmenu"))
            items.add(new String[]{INSTALLED, "All mods", "all"});
        return items;
    }

    /**
     * Linear search of Modules.pages() for current. It returns null for the built-in pages or an
     * unknown id, and draw may call it twice per frame.
     */
    private MenuPage extra() {
        for (MenuPage p : Modules.pages()) if (p.id().equals(current)) return p;
        return null;
    }

    @Override protected void draw(Canvas c, float dt) {
        Theme t = ui.theme();
        // The panel is capped at 660 by 392 and keeps 10 and 8 pixels of slack on small screens.
        // For example, field_22789 of 600 gives W 580.
        float W = Math.min(660, field_22789 - 20), H = Math.min(392, field_22790 - 16);
        // Both springs aim at 1 while open and at 0 while closing, so leave plays the entrance in
        // reverse.
        backdrop.target(closing ? 0 : 1).update(dt);
        float in = open.target(closing ? 0 : 1).update(dt);
        // Switch screens once the closing spring has nearly settled.
        if (closing && in < 0.06f) { Config.flush(true); Game.setScreen(closeTo); return; }
        // The panel is centred and sits 26 pixels lower while in is 0, rising into place as it
        // opens.
        float px = (field_22789 - W) / 2f, py = (field_22790 - H) / 2f + (1 - in) * 26;

        // Springs may overshoot, so in is clamped to 0..1 before it becomes the panel opacity. The
        // prior opacity is kept in fade and restored at the end of draw.
        float fade = c.opacity(Math.max(0, Math.min(1, in)));
        // Scales from 0.965 when closed to 1 when open, about the panel centre. The last c.pop in
        // draw undoes it.
        c.zoom(px + W / 2, py + H / 2, 0.965f + 0.035f * in);
        c.glow(px, py, W, H, 14, Canvas.fade(0xFF000000, 0.55f));
        c.round(px, py, W, H, 11, Canvas.fade(t.canvas(), 0.985f));
        rail(c, px, py, H, dt);

        // The content column begins right after the rail and keeps 8 pixels of padding on the
        // right, top and bottom.
        float cx = px + RAIL, cw = W - RAIL - 8, cy = py + 8, ch = H - 16;
        String now = current + ":" + (detail != null ? detail.id : "") + ":" + (MODS.equals(current) ? tab : 0);
        if (!now.equals(shown)) {
            // Snapping page to 0 replays the slide, restarting cards restarts the stagger, and
            // zeroing scroll and its spring keeps the new page from inheriting an old offset.
            shown = now; page.snap(0); ui.restart("cards"); scroll = 0; scrollSpring.snap(0);
        }
        // The page slides in horizontally on its own spring, in the direction of navigation.
        float p = page.target(1).update(dt);
        // The page fades in over the first 80 percent of the slide, since p * 1.25 reaches 1 at p
        // = 0.8. The result is multiplied into the panel opacity.
        float pageFade = c.opacity(c.opacity() * Math.max(0, Math.min(1, p * 1.25f)));
        // Shifts the page up to 18 pixels toward slideFrom's side, easing to 0 as p reaches 1.
        // With slideFrom 0 there is no shift.
        c.push((1 - p) * slideFrom * 18, 0, 1);

        banner(c, cx, cy, cw);
        // The body starts 8 pixels below the banner. For example, cw 400 gives a banner 64 high.
        float bodyY = cy + bannerH(cw) + 8;
        // detail is checked first, so a module view wins over the grid. Extra pages receive the
        // remaining height of the column.
        if (detail != null && MODS.equals(current)) drawDetail(c, cx, bodyY, cw, cy + ch);
        else if (MODS.equals(current)) drawMods(c, cx, bodyY, cw, cy + ch);
        else if (SETTINGS.equals(current)) drawSettings(c, cx, bodyY, cw);
        else if (extra() != null) extra().draw(c, ui, cx, bodyY, cw, cy + ch - bodyY);

        // Unwinds in reverse order: the slide push, the page opacity, the zoom, then the panel
        // opacity.
        c.pop(); c.opacity(pageFade); c.pop(); c.opacity(fade);
    }

    /**
     * Banner height is 16 percent of the column width, so banner and body placement scale
     * together.
     */
    private static float bannerH(float w) { return w * 0.16f; }

    private void go(String page, int navIndex) {
        // Moving to the same or a later rail row slides the page from the right, and an earlier
        // row slides it from the left. Clearing detail leaves any module view.
        slideFrom = navIndex >= lastNav ? 1 : -1; lastNav = navIndex;
        current = page; detail = null;
    }

    private void rail(Canvas c, float px, float py, float H, float dt) {
        Theme t = ui.theme();
        c.logo(px + 12, py + 12, 16, 1);
        c.bold(); c.text("Wind Client", px + 33, c.middle(py + 12, 16), -1); c.normal();

        List<String[]> items = nav();
        float y = py + 42, x = px + 8, w = RAIL - 14;
        int active = 0;
        // Stays at row 0 when current matches no rail id, so an unknown page lights the Mods row.
        for (int i = 0; i < items.size(); i++) if (items.get(i)[0].equals(current)) active = i;

        // One highlight that spring-slides to the active row; instant retargets turn it into a slide.
        float target = y + active * (NAV_H + 3);
        // The spring is stored in ui under its name, so its position persists across frames.
        // Retargeting it every frame keeps it chasing the active row.
        float hy = ui.spring("railHighlight", target).target(target).update(dt);
        c.round(x, hy, w, NAV_H, 7, Canvas.fade(t.accent(), 0.24f));

        for (int i = 0; i < items.size(); i++) {
            String[] item = items.get(i);
            boolean on = i == active;
            float rowY = y + i * (NAV_H + 3);
            // Hover is eased, so the wash fades in and out instead of popping.
            float lit = ui.hover("nav" + item[0], x, rowY, w, NAV_H);
            // The active row already sits under the highlight, so the hover wash is drawn only on
            // the other rows.
            if (!on && lit > 0.01f) c.round(x, rowY, w, NAV_H, 7, Canvas.white(lit * 0.05f));
            // k eases from 0 to 1 on selection and drives the icon and text colour blends along
            // with hover.
            float k = ui.spring("navOn" + item[0], on ? 1 : 0).target(on ? 1 : 0).update(dt);
            // The icon glides a touch right and warms toward the accent on hover or selection.
            float nudge = Math.max(lit, k) * 2f;
            c.icon(item[2], x + 8 + nudge, rowY + 5.5f, 11,
                    Canvas.mix(Canvas.mix(0xFF8E8E96, 0xFFFFFFFF, lit), t.accentBright(), k));
            if (on) c.bold();
            c.text(item[1], x + 25 + nudge, c.middle(rowY, NAV_H),
                    Canvas.mix(Canvas.mix(Theme.INK_MUTED, 0xFFFFFFFF, lit), 0xFFFFFFFF, k));
            c.normal();
            if (ui.clicked(x, rowY, w, NAV_H)) {
                Ui.click();
                if (INSTALLED.equals(item[0])) {
                    // All mods opens modMenu's screen only when it can be built; a null result
                    // leaves the menu as it is.
                    class_437 list = modMenu(this);
                    if (list != null) leave(list);
                } else if (!on || detail != null) go(item[0], i);
            }
        }
        // Edit HUD reuses the editor that opened this menu when there is one; otherwise it builds
        // a new editor with this menu as its parent.
        if (ui.button(c, "edithud", "edithud", "Edit HUD", x, py + H - 30, w, NAV_H, Ui.Look.PRIMARY, true, true))
            leave(parent instanceof HudEditorScreen e ? e : new HudEditorScreen(this));
    }

    /**
     * The contextual header. Art is chosen by the page you are on; title and subtitle follow the page
     * or the module you drilled into.
     */
    private void banner(Canvas c, float x, float y, float w) {
        float h = bannerH(w);
        MenuPage page = extra();
        String art = page != null ? page.id() : current;
        // Art is keyed by the extra page id or by current, so a detail view keeps the art of its
        // page.
        c.art(art, x, y, w, 1f);

        String title, sub;
        // Title order: module detail, then extra page, then Settings, then the Mods summary.
        if (detail != null) { title = detail.name; sub = detail.description; }
        else if (page != null) { title = page.label(); sub = page.subtitle(); }
        else if (SETTINGS.equals(current)) { title = "Settings";
            sub = ThemeSync.active() ? "Theme synced with the launcher" : "Theme kept in this game"; }
        else {
            // Counts enabled modules across all of Modules.ALL rather than the filtered list,
            // giving text such as "5 of 20 on".
            long on = Modules.ALL.stream().filter(com.beltavel.module.Module::enabled).count();
            title = "Mods"; sub = on + " of " + Modules.ALL.size() + " on";
        }

        float tx = x + 14;
        if (detail != null) {
            // The back button appears only in a detail view and moves the title 22 pixels right to
            // make room.
            if (ui.button(c, "back", "back", "", x + 8, y + (h - 20) / 2, 20, 20, Ui.Look.GLASS, true, true)) detail = null;
            tx = x + 36;
        }
        float mid = y + h / 2;
        c.text(title, tx, mid - 15, 1.6f, -1, false);
        // The subtitle is cut to 55 percent of the width, which keeps it clear of the close button
        // on the right.
        c.text(c.fit(sub, (int) (w * 0.55f)), tx, mid + 5, Canvas.fade(0xFFFFFFFF, 0.72f));
        // Closing goes through method_25419, so the menu animates out instead of vanishing.
        if (ui.button(c, "close", "close", "", x + w - 26, y + 6, 20, 20, Ui.Look.GLASS, true, true)) method_25419();
    }

    // Mods: category filter plus search.
    private void drawMods(Canvas c, float x, float y, float w, float bottom) {
        Theme t = ui.theme();

        // Filter pills share height and gap, so the underline can address them by measured position.
        float fx = x + 2, fh = 18;
        // The first pass measures each pill, in bold, as its text width plus 12 with a 2 pixel
        // gap. The second pass then draws the labels and tests clicks on exactly those spans.
        float[] tabX = new float[TABS.length], tabW = new float[TABS.length];
        c.bold();
        for (int i = 0; i < TABS.length; i++) {
            tabX[i] = fx; tabW[i] = c.textWidth((String) TABS[i][0]) + 12; fx += tabW[i] + 2;
        }
        for (int i = 0; i < TABS.length; i++) {
            boolean on = i == tab;
            // Text eases through a colour blend between idle, hovered and selected.
            float lit = ui.hover("filter" + i, tabX[i], y, tabW[i], fh);
            // Uses ui.dt, since drawMods receives no frame delta.
            float k = ui.spring("filterOn" + i, on ? 1 : 0).target(on ? 1 : 0).update(ui.dt);
            c.text((String) TABS[i][0], tabX[i] + 6, c.middle(y, fh),
                    Canvas.mix(Canvas.mix(Theme.INK_FAINT, Theme.INK_MUTED, lit), 0xFFFFFFFF, k));
            // Clicking the selected pill does nothing. Any other pill sets slideFrom by index
            // order and changes tab, which changes the shown key and restarts the page on the next
            // frame.
            if (ui.clicked(tabX[i], y, tabW[i], fh) && !on) {
                Ui.click(); slideFrom = i > tab ? 1 : -1; tab = i;
            }
        }
        c.normal();
        // One underline, easing from pill to pill, rather than a fresh bar blinking into place.
        float ux = ui.spring("filterX", tabX[tab] + 6).target(tabX[tab] + 6).update(ui.dt);
        float uw = ui.spring("filterW", tabW[tab] - 12).target(tabW[tab] - 12).update(ui.dt);
        c.round(ux, y + fh - 2, uw, 2, 1, t.accentBright());
        // The search text is lowercased with Locale.ROOT and matched as a substring of the
        // lowercased name or description. Empty text matches every module.
        String query = ui.field(c, "search", x + w - 118, y, 118, 18, "Search mods")
                .toLowerCase(Locale.ROOT);

        com.beltavel.module.Module.Category category = (com.beltavel.module.Module.Category) TABS[tab][1];
        List<com.beltavel.module.Module> mods = Modules.ALL.stream()
                .filter(m -> category == null || m.category == category)
                .filter(m -> query.isEmpty() || m.name.toLowerCase(Locale.ROOT).contains(query)
                    || m.description.toLowerCase(Locale.ROOT).contains(query))
                .toList();

        float top = y + fh + 6;
        // The FPS tab inserts the note about loaded mods and pushes the grid below its 18 pixel
        // line.
        if (category == com.beltavel.module.Module.Category.PERFORMANCE) top = performanceNote(c, x, top, w) + 6;
        // Column count by width: 440 or more gives 3, 280 or more gives 2, anything less gives 1.
        int cols = w >= 440 ? 3 : w >= 280 ? 2 : 1;
        float gap = 6, cardW = (w - gap * (cols - 1)) / cols, cardH = 50;
        // Ceiling division, so 7 mods in 3 columns need 3 rows. content drops the trailing gap, so
        // 3 rows span 3 * 56 - 6 = 162.
        int rows = (mods.size() + cols - 1) / cols;
        float content = rows * (cardH + gap) - gap, view = bottom - top;

        // Each wheel step moves 32 pixels. The result is clamped to 0..content - view, and to 0
        // whenever everything fits.
        scroll = ui.scrolled(scroll, content, view, 32);
        float shown = scrollSpring.target(scroll).update(ui.dt);

        // Resting the cursor over a card must not relight the one sliding up beneath it, so hover
        // only counts while the cursor is inside the list itself.
        boolean inView = ui.my >= top && ui.my < bottom;
        // The clip reaches 3 pixels past the list on every side.
        c.clip(x - 3, top - 3, w + 6, view + 6);
        for (int i = 0; i < mods.size(); i++) {
            float cardX = x + (i % cols) * (cardW + gap);
            float cardY = top + (i / cols) * (cardH + gap) - shown;
            // Cards lying more than 16 pixels outside the view are skipped entirely.
            if (cardY + cardH < top - 16 || cardY > bottom + 16) continue;
            // The stagger index is capped at 14, so cards far down the list wait no longer than
            // the fifteenth.
            float a = ui.stagger("cards", Math.min(i, 14));
            if (a < 0.01f) continue;
            // Each card rises 12 pixels into place as a goes to 1, and its alpha is capped at 1.
            card(c, mods.get(i), cardX, cardY + (1 - a) * 12, cardW, cardH, Math.min(1, a), inView);
        }
        c.unclip();
        if (mods.isEmpty()) c.centered("No mods match that", x + w / 2, top + 30, Theme.INK_FAINT);
        if (content > view) {
            // Thumb length is view squared over content, at least 16; for example view 200 and
            // content 400 give 100. Its position follows the eased offset rather than the target.
            float bar = Math.max(16, view * view / content);
            float by = top + (view - bar) * (shown / Math.max(1, content - view));
            c.round(x + w + 2, by, 2, bar, 1, Canvas.white(0.20f));
        }
    }

    private void card(Canvas c, com.beltavel.module.Module m, float x, float y, float w, float h,
                      float alpha, boolean inView) {
        Theme t = ui.theme();
        boolean enabled = m.enabled();
        // Hovering lifts and brightens the card. Only the card under the cursor moves.
        float lit = inView ? ui.hover("card" + m.id, x, y, w, h) : 0;
        float k = ui.spring("on:" + m.id, enabled ? 1 : 0).target(enabled ? 1 : 0).update(ui.dt);
        // gesture yields the scale handed to zoom. Passing inView keeps cards outside the list
        // from reacting.
        float scale = ui.gesture("card" + m.id, x, y, w, h, Ui.Gesture.LIFT, inView);

        // Multiplies the stagger alpha into the current opacity. The pop and the opacity reset at
        // the end undo this and the zoom.
        float before = c.opacity(c.opacity() * alpha);
        c.zoom(x + w / 2, y + h / 2, scale);
        int base = Canvas.mix(t.elevated(), 0xFFFFFFFF, 0.035f + lit * 0.04f);
        // Enabled cards blend by k toward a fill tinted with the accent.
        c.round(x, y, w, h, 8, Canvas.mix(base, Canvas.mix(t.elevated(), t.accent(), 0.34f + lit * 0.08f), k));
        c.icon(m.id, x + 13, y + 15, 20, Canvas.mix(Theme.INK_MUTED, 0xFFFFFFFF, k));
        c.bold(); c.text(c.fit(m.name, (int) w - 76), x + 45, y + 12, -1); c.normal();
        c.text(c.fit(m.description, (int) w - 53), x + 45, y + 28,
                Canvas.mix(Theme.INK_FAINT, Canvas.fade(0xFFFFFFFF, 0.65f), k));
        // The toggle is tested first, so flipping it does not also open the card. A click anywhere
        // else on the card opens the detail view with a rightward slide.
        boolean flipped = ui.toggle(c, "card" + m.id, x + w - 29, y + 9, enabled, inView);
        if (flipped) m.setEnabled(!enabled);
        else if (inView && ui.clicked(x, y, w, h)) { Ui.click(); slideFrom = 1; detail = m; }
        c.pop(); c.opacity(before);
    }

    /**
     * One quiet line naming the performance mods that are actually loaded.
     */
    private float performanceNote(Canvas c, float x, float y, float w) {
        Theme t = ui.theme();
        StringBuilder names = new StringBuilder();
        int count = 0;
        // Lists only the entries FabricLoader reports as loaded, comma-separated in the order of
        // PERFORMANCE.
        for (String[] mod : PERFORMANCE) if (FabricLoader.getInstance().isModLoaded(mod[0])) {
            if (count++ > 0) names.append(", "); names.append(mod[1]);
        }
        String body = count > 0
                ? "Also running: " + names
                : "No performance mods running. Play without an instance to get Sodium and more";
        c.round(x, y, w, 18, 6, Canvas.fade(t.accent(), 0.12f));
        c.icon("performance", x + 7, y + 5, 8, t.accentBright());
        c.text(c.fit(body, (int) w - 28), x + 20, c.middle(y, 18), Theme.INK_MUTED);
        // Returns the y just below the note so the caller can place the grid under it.
        return y + 18;
    }

    private void drawDetail(Canvas c, float x, float y, float w, float bottom) {
        com.beltavel.module.Module m = detail;
        Theme t = ui.theme();
        // Row height shared by the offset below the Enabled bar and by every setting row; rows sit
        // 4 pixels apart.
        float RH = 26;
        c.round(x, y, w, 30, 8, Canvas.mix(t.elevated(), t.accent(), m.enabled() ? 0.30f : 0));
        c.bold(); c.text("Enabled", x + 10, c.middle(y, 30), -1); c.normal();
        if (ui.toggle(c, "detail" + m.id, x + w - 32, y + 8.5f, m.enabled())) m.setEnabled(!m.enabled());

        float top = y + RH + 10, view = bottom - top;
        int rows = m.settings.size() + (m instanceof HudModule ? 1 : 0);
        // One row per setting, one more for Size on a HudModule, and 16 pixels for a warning line.
        // For example, 3 settings on a HudModule with a warning give 4 * 30 + 16 = 136.
        float content = rows * (RH + 4) + (m.warning() != null ? 16 : 0);
        // Same clamp as the grid, at 28 pixels per wheel step, sharing scroll and scrollSpring
        // with it.
        scroll = ui.scrolled(scroll, content, view, 28);
        float shown = scrollSpring.target(scroll).update(ui.dt);

        c.clip(x - 2, top - 2, w + 4, view + 4);
        float row = top - shown;
        int index = 0;
        for (Setting s : m.settings) {
            // Rows reuse the cards stagger that draw restarts on every page change.
            float a = ui.stagger("cards", Math.min(index++, 14));
            float before = c.opacity(c.opacity() * Math.min(1, Math.max(0, a)));
            float ry = row + (1 - a) * 12;
            c.round(x, ry, w, RH, 7, Canvas.mix(t.elevated(), 0xFFFFFFFF, 0.035f));
            settingRow(c, m, s, x, ry, w, RH);
            c.opacity(before);
            row += RH + 4;
        }
        if (m instanceof HudModule hud) {
            c.round(x, row, w, RH, 7, Canvas.mix(t.elevated(), 0xFFFFFFFF, 0.035f));
            c.text("Size", x + 10, c.middle(row, RH), -1);
            float cx = x + w - 10;
            if (ui.toggle(c, m.id + "sizeOn", cx - 22, row + 6.5f, hud.sizeOn())) hud.setSizeOn(!hud.sizeOn());
            float dim = c.opacity(c.opacity() * (hud.sizeOn() ? 1 : 0.35f));
            String label = Math.round(hud.scale() * 100) + "%";
            c.text(label, cx - 30 - c.textWidth(label), c.middle(row, RH), Theme.INK_MUTED);
            // Maps the scale range 0.5..2.0 onto the slider's 0..1; for example, scale 1.25 gives
            // 0.5.
            float v = (hud.scale() - 0.5f) / 1.5f;
            float nv = ui.slider(c, m.id + "scale", cx - 165, row + 11, 100, v);
            // Snaps to steps of 1/20: nv 0.5 gives round(15) / 20 = 0.75, so the scale becomes
            // 1.25. The new value applies only while Size is on.
            if (hud.sizeOn() && nv != v) hud.setScale(0.5f + Math.round(nv * 30) / 20f);
            c.opacity(dim);
            row += RH + 4;
        }
        // Drawn after the last row, inside the clip, so it scrolls with the list.
        if (m.warning() != null) c.text(m.warning(), x + 4, row + 2, 0xFFFFB340);
        c.unclip();
    }

    private void settingRow(Canvas c, com.beltavel.module.Module m, Setting s, float x, float y, float w, float h) {
        c.text(s.name, x + 10, c.middle(y, h), -1);
        float cx = x + w - 10;
        // Toggle settings have no separate active switch, so they return early.
        if (s instanceof Setting.Toggle b) {
            if (ui.toggle(c, m.id + s.id, cx - 22, y + 6.5f, b.get())) b.set(!b.get());
            return;
        }
        // Other settings get an active switch. While it is off, the control is drawn at 35 percent
        // opacity and its changes are ignored.
        if (ui.toggle(c, m.id + s.id + "$on", cx - 22, y + 6.5f, s.active())) s.setActive(!s.active());
        cx -= 30;
        boolean on = s.active();
        float dim = c.opacity(c.opacity() * (on ? 1 : 0.35f));
        if (s instanceof Setting.Number n) {
            String label = n.label();
            c.text(label, cx - c.textWidth(label), c.middle(y, h), Theme.INK_MUTED);
            // Normalises the value into 0..1 of its min..max range for the slider.
            float v = (float) ((n.get() - n.min) / (n.max - n.min));
            float nv = ui.slider(c, m.id + s.id, cx - 135, y + 11, 100, v);
            // Writes back only while the setting is active and the slider has moved.
            if (on && nv != v) n.set(n.min + nv * (n.max - n.min));
        } else if (s instanceof Setting.Choice ch) {
            String label = ch.label();
            float bw = c.textWidth(label) + 18;
            if (ui.button(c, m.id + s.id, label, cx - bw, y + 5, bw, 16, Ui.Look.NORMAL) && on)
                ch.set((ch.get() + 1) % ch.options.length);
        } else if (s instanceof Setting.Key k) {
            boolean waiting = listening == k;
            String label = waiting ? "Press a key" : Keys.name(k.get());
            float bw = Math.max(54, c.textWidth(label) + 18);
            if (ui.button(c, m.id + s.id, label, cx - bw, y + 5, bw, 16,
                    waiting ? Ui.Look.PRIMARY : Ui.Look.NORMAL) && on) listening = k;
        }
        c.opacity(dim);
    }

    private void drawSettings(Canvas c, float x, float y, float w) {
        // This local shadows the current field and holds the live theme.
        Theme current = ui.theme();
        c.bold(); c.text("Theme", x + 2, c.middle(y, 14), -1); c.normal();
        // Each swatch is a sixth of w minus 30 wide, with 6 pixel gaps between swatches.
        float top = y + 18, sw = (w - 30) / 6, sh = 52;
        // The swatch cards stagger in, and the one matching the live theme is highlighted.
        for (int i = 0; i < Theme.ALL.size(); i++) {
            Theme t = Theme.ALL.get(i);
            float a = ui.stagger("cards", i);
            float before = c.opacity(c.opacity() * Math.min(1, Math.max(0, a)));
            float sx = x + i * (sw + 6), sy = top + (1 - a) * 12;
            // Matching by id means clicking the live theme does nothing.
            boolean selected = t.id().equals(current.id());
            float lit = ui.hover("theme" + t.id(), sx, sy, sw, sh);
            c.round(sx, sy, sw, sh, 7, selected ? Canvas.fade(current.accent(), 0.9f) : Canvas.white(0.06f + lit * 0.05f));
            c.round(sx + 3, sy + 3, sw - 6, 32, 5, t.canvas());
            c.round(sx + 8, sy + 9, sw - 16, 7, 3, t.elevated());
            c.round(sx + 8, sy + 21, (sw - 16) * 0.55f, 6, 3, t.accent());
            c.centered(c.fit(t.name(), (int) sw - 4), sx + sw / 2, c.middle(sy + 35, 16),
                    selected ? 0xFFFFFFFF : Theme.INK_MUTED);
            c.opacity(before);
            if (ui.clicked(sx, sy, sw, sh) && !selected) {
                Ui.click();
                // Picking a theme saves it and publishes it to the launcher.
                Config.get().theme = t.id(); Config.markDirty();
                ThemeSync.publish(t.id());
            }
        }
        float row = top + sh + 10, RH = 26;
        c.round(x, row, w, RH, 7, Canvas.mix(current.elevated(), 0xFFFFFFFF, 0.035f));
        c.text("Menu key", x + 10, c.middle(row, RH), -1);
        // Shows the current menu key's name, or a prompt while waiting for a press.
        String label = listeningMenuKey ? "Press a key" : Keys.name(Config.get().menuKeyCode());
        float bw = Math.max(64, c.textWidth(label) + 18);
        if (ui.button(c, "menukey", label, x + w - 10 - bw, row + 5, bw, 16,
                listeningMenuKey ? Ui.Look.PRIMARY : Ui.Look.NORMAL)) listeningMenuKey = true;

        row += RH + 6;
        c.round(x, row, w, RH, 7, Canvas.mix(current.elevated(), 0xFFFFFFFF, 0.035f));
        c.text("Minecraft style menus", x + 10, c.middle(row, RH), -1);
        boolean vanilla = MenuLook.vanilla();
        // Flips the menu look through MenuLook.set each time the toggle reports a click.
        if (ui.toggle(c, "vanillamenus", x + w - 32, row + 6.5f, vanilla))
            MenuLook.set(!vanilla);

        row += RH + 6;
        c.round(x, row, w, RH, 7, Canvas.mix(current.elevated(), 0xFFFFFFFF, 0.035f));
        c.text("Partnered servers in the server list", x + 10, c.middle(row, RH), -1);
        boolean partners = Config.get().partnerServers;
        if (ui.toggle(c, "partnerservers", x + w - 32, row + 6.5f, partners)) {
            // Flips the flag and marks the config dirty; the flush in draw writes it on close.
            Config.get().partnerServers = !partners; Config.markDirty();
        }
        c.text(c.fit("Theme sync can be turned off in the launcher, Settings, Appearance", (int) w), x + 2,
                c.middle(row + RH + 4, 14), Theme.INK_FAINT);
    }

    /** Opens Mod Menu's own screen if it is installed. */
    public static class_437 modMenu(class_437 parent) {
        // Loads the class by name, so no compile-time dependency is needed. Any lookup,
        // construction or linkage failure returns null, which the rail treats as nothing to open.
        try {
            return (class_437) Class
                    .forName("com.terraformersmc.modmenu.gui.ModsScreen")
                    .getConstructor(class_437.class).newInstance(parent);
        } catch (ReflectiveOperationException | LinkageError e) { return null; }
    }

    /**
     * Clears closing whenever the screen is set up again, so a reopened menu animates in rather
     * than closing at once.
     */
    @Override protected void method_25426() { super.method_25426(); closing = false; }

    /**
     * Only records the target screen. draw performs the switch once the closing animation has
     * nearly settled.
     */
    private void leave(class_437 next) { closing = true; closeTo = next; }

    @Override protected boolean key(int key, int modifiers) {
        // Normal path: when no field has focus, the menu key leaves to the parent, or to the
        // editor's own parent if the menu was opened from the HUD editor.
        if (listening == null && !listeningMenuKey) {
            if (!ui.focused() && key == Config.get().menuKeyCode()) {
                leave(parent instanceof HudEditorScreen e ? e.parent() : parent); return true;
            }
            return super.key(key, modifiers);
        }
        // Escape becomes -2, Backspace becomes NONE (-1), and any other key keeps its own code.
        int value = key == Keys.ESCAPE ? -2 : key == Keys.BACKSPACE ? Keys.NONE : key;
        // -2 changes nothing. A Setting.Key takes -1 or the code, while the menu key accepts only
        // codes of 0 or more, stored through Keys.id.
        if (value != -2) {
            if (listening != null) listening.set(value);
            else if (value >= 0) { Config.get().menuKey = Keys.id(value); Config.markDirty(); }
        }
        // Either way the capture ends and the key press is consumed.
        listening = null; listeningMenuKey = false;
        return true;
    }

    // Animate out and hand back to the previous screen instead of snapping shut.
    @Override public void method_25419() { leave(parent); }
    @Override public boolean method_25421() { return false; }
}
