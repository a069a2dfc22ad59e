/*
 * Draws a main menu of four action tiles, a quick-play row of recently played worlds and servers,
 * a top bar of round icon buttons with an account chip, and a footer. Each frame, draw runs
 * middle, footer, then topBar under an intro spring that fades the whole menu in and slides the
 * bar down into place. Recent entries load asynchronously once and are polled without blocking, so
 * the quick-play row shows only its heading until they arrive. The account list is driven by
 * accountsOpen, the accounts spring and listShown, and toggleAccounts is the only place that flips
 * it. Every tile and button routes through open(id), which maps an id string to a screen or
 * action.
 */
package com.beltavel.screen;

import com.beltavel.gfx.Accounts;
import com.beltavel.gfx.Canvas;
import com.beltavel.gfx.Game;
import com.beltavel.gfx.MenuLook;
import com.beltavel.gfx.Recent;
import com.beltavel.theme.Theme;
import com.beltavel.ui.Spring;
import com.beltavel.ui.Ui;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_155;
import net.minecraft.class_2561;
import net.minecraft.class_320;
import net.minecraft.class_4189;
import net.minecraft.class_426;
import net.minecraft.class_4325;
import net.minecraft.class_442;
import net.minecraft.class_4749;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_8219;

/**
 * Wind's main menu: action tiles, quick play for recent worlds and servers, and an account switcher.
 */
public class WindTitleScreen extends WindScreen {

    /**
     * Layout sizes shared across the methods: BAR is both the height of top-bar items and the side
     * of its square buttons, QUICK_W caps a quick-play card's width, MENU_W is the account list's
     * minimum width and ROW is one account row's height.
     */
    private static final int BAR = 20;
    private static final int GAP = 8;
    private static final int EDGE = 10;
    private static final int QUICK_H = 30;
    private static final int QUICK_W = 132;
    private static final int MENU_W = 156;
    private static final int ROW = 22;

    /**
     * Starts at 0 and is retargeted to 1 on every draw, so its value rises from nothing to full as
     * the menu appears.
     */
    private final Spring intro = Spring.gentle(0f);
    private boolean accountsOpen;
    private final Spring accounts = Spring.smooth(0f);
    /**
     * Created lazily by the first middle() call and never reset, so recent entries are loaded once
     * per screen instance.
     */
    private CompletableFuture<List<Recent.Entry>> loading;
    /** A one-line note shown under the account list (online-mode switching is the launcher's job). */
    private String note;
    /** True once the account list has settled open; only then does a backdrop click close it. */
    private boolean listShown;
    /** Debounce between open/close toggles — defends against double-firing from a single click. */
    private long toggledAt;

    public WindTitleScreen() {
        super(class_2561.method_43471("narrator.screen.title"));
    }

    /** Hands over to the vanilla title screen once the vanilla look is chosen. */
    @Override
    public void method_25393() {
        // The look is checked on every call, after the superclass work, so switching the look
        // elsewhere also moves off this screen.
        super.method_25393();
        if (MenuLook.vanilla()) Game.setScreen(new class_442());
    }

    @Override
    protected float[] designSize() { return new float[] {400, 260}; }

    @Override
    protected void background(Canvas g, float delta) {
        panorama(g, delta);
        // Drawn after the panorama so the theme's canvas colour at 45% dims it across the full
        // field_22789 by field_22790 area.
        g.fill(0, 0, field_22789, field_22790, Canvas.fade(ui.theme().canvas(), 0.45f));
    }

    private static String version() {
        return class_155.method_16673().comp_4025();
    }

    private static String modVersion() {
        // Yields an empty string when no "beltavel" mod container is present.
        return FabricLoader.getInstance().getModContainer("beltavel")
                .map(mod -> mod.getMetadata().getVersion().getFriendlyString())
                .orElse("");
    }

    @Override
    protected void draw(Canvas g, float delta) {
        // g.opacity sets a new opacity and returns the previous one, which is restored at the end;
        // Math.min stops an overshooting spring from pushing opacity past 1.
        float in = intro.target(1).update(delta);
        float fade = g.opacity(Math.min(1f, in));
        middle(g);
        footer(g);
        // The bar starts GAP above its place and settles as in reaches 1; at in = 0.5 it is drawn
        // 4 units higher.
        topBar(g, (1f - in) * -GAP);

        // listShown comes from the latest account() call and only turns true once the list is
        // nearly open, so the same click that opens it from the chip cannot also land here and
        // close it.
        if (accountsOpen && listShown && ui.clicked(0, 0, field_22789, field_22790)) toggleAccounts(false);
        g.opacity(fade);
    }

    private void middle(Canvas g) {
        // Tiles take 17% of the width, clamped to 92–126; at width 640 that is 108.8, giving a
        // tile height of round(67.46) = 67.
        float tw = Math.max(92f, Math.min(126f, field_22789 * 0.17f));
        float th = Math.round(tw * 0.62f);
        float gridW = tw * 2 + GAP;
        if (loading == null) loading = Recent.load(3);
        // getNow(null) returns null while loading is pending, so drawing never waits on it.
        List<Recent.Entry> entries = loading.getNow(null);

        float quickBlock = 48f;
        float top = 36f;
        float bottom = field_22790 - 22;
        // Two tile rows, a gap, a 16-unit spacer and the quick-play block make up the height to
        // centre between top and bottom.
        float block = th * 2 + GAP + 16 + quickBlock;
        // Math.max pins the block to top when it is taller than the space. With height 360 and th
        // 67, block is 206, bottom 338, and y = round(36 + 48) = 84.
        float y = Math.round(top + Math.max(0f, (bottom - top - block) / 2));
        float x = Math.round((field_22789 - gridW) / 2f);
        // Both the multiplayer and realms tiles are enabled only when method_29043 returns true.
        boolean online = field_22787.method_29043();

        // The index passed to tile sets each tile's place in the "tiles" stagger, so they appear
        // in this order.
        tile(g, 0, "single", "singleplayer", class_2561.method_43471("menu.singleplayer").getString(),
                x, y, tw, th, true, true);
        tile(g, 1, "multi", "multiplayer", class_2561.method_43471("menu.multiplayer").getString(),
                x + tw + GAP, y, tw, th, false, online);
        tile(g, 2, "realms", "realms", class_2561.method_43471("menu.online").getString(),
                x, y + th + GAP, tw, th, false, online);
        tile(g, 3, "mods", "mods", "Mods",
                x + tw + GAP, y + th + GAP, tw, th, false, true);

        quickPlay(g, y + th * 2 + GAP + 16, entries);
    }

    private void tile(Canvas g, int index, String id, String icon, String label,
                      float x, float y, float w, float h, boolean primary, boolean enabled) {
        Theme theme = ui.theme();
        float entrance = ui.stagger("tiles", index);
        // Entrance is clamped to 0–1 for opacity but used unclamped for the rise offset, which is
        // 12 units when entrance is 0.
        float fade = g.opacity(g.opacity() * Math.min(1f, Math.max(0f, entrance)));
        // Rise in as it fades so the menu assembles rather than popping.
        y += (1f - entrance) * 12f;
        // Disabled tiles neither light up nor receive a press gesture.
        float lit = enabled ? ui.hover("tile:" + id, x, y, w, h) : 0f;
        float press = ui.gesture("tile:" + id, x, y, w, h,
                primary ? Ui.Gesture.PUNCHY : Ui.Gesture.LIFT, enabled);

        // The tile scales about its centre as it is pressed.
        g.zoom(x + w / 2f, y + h / 2f, press);

        int ink;
        // Three looks: disabled tiles are dim with grey ink, the primary tile is accent-filled
        // with a glow, and the rest brighten toward white on hover.
        if (!enabled) {
            g.round(x, y, w, h, 12, 0x800C0C0F);
            ink = Theme.INK_FAINT;
        } else if (primary) {
            g.glow(x, y + 3, w, h, 10 + lit * 4, Canvas.fade(theme.accent(), 0.30f + lit * 0.25f));
            g.round(x, y, w, h, 12, Canvas.mix(theme.accent(), theme.accentBright(), lit * 0.35f));
            ink = 0xFFFFFFFF;
        } else {
            g.round(x, y, w, h, 12, Canvas.mix(0xB30C0C0F, 0xD924242A, lit));
            ink = Canvas.mix(0xFFE4E4E7, 0xFFFFFFFF, lit);
        }

        // The icon is 30% of the tile height, 20 units for a 67-unit tile, and centred
        // horizontally.
        float glyph = Math.round(h * 0.30f);
        g.icon(icon, x + (w - glyph) / 2, y + h * 0.24f, glyph, ink);

        g.bold();
        g.centered(g.fit(label, (int) w - 12), x + w / 2, y + h * 0.66f, ink);
        g.normal();
        g.pop();
        // Opacity is restored after the pop so the next tile starts from the menu-wide fade, not
        // this tile's.
        g.opacity(fade);

        // A tile still fading in takes no clicks, or buttons would answer before they show; nor
        // does one under the open account list, which is drawn later and would lose the click.
        if (enabled && entrance > 0.9f && !accountsOpen && ui.clicked(x, y, w, h)) {
            Ui.click();
            open(id);
        }
    }

    private void quickPlay(Canvas g, float y, List<Recent.Entry> entries) {
        g.bold();
        g.centered("Quick play", field_22789 / 2f, g.middle(y, 14), Theme.INK_MUTED);
        g.normal();
        y += 18;
        // Still loading: only the heading is shown; an empty result shows the hint text instead.
        if (entries == null) return;
        if (entries.isEmpty()) {
            g.centered("Worlds and servers you play show up here", field_22789 / 2f,
                    g.middle(y, QUICK_H), Theme.INK_FAINT);
            return;
        }

        int n = entries.size();
        // Cards share the width minus edges and 6-unit gaps, capped at QUICK_W. At width 400 with
        // three entries, (400 − 20 − 12) / 3 ≈ 122.7 per card, and x starts at (400 − 380) / 2 =
        // 10.
        float cardW = Math.min(QUICK_W, (field_22789 - EDGE * 2 - (n - 1) * 6f) / n);
        float x = Math.round((field_22789 - (cardW * n + (n - 1) * 6f)) / 2f);
        for (int i = 0; i < n; i++) {
            Recent.Entry entry = entries.get(i);
            String id = "recent" + i;
            float entrance = ui.stagger("quick", i);
            float fade = g.opacity(g.opacity() * Math.min(1f, Math.max(0f, entrance)));
            float cy = y + (1f - entrance) * 10f;
            float lit = ui.hover(id, x, cy, cardW, QUICK_H);
            float press = ui.gesture(id, x, cy, cardW, QUICK_H, Ui.Gesture.SOFT, true);

            g.zoom(x + cardW / 2f, cy + QUICK_H / 2f, press);
            g.round(x, cy, cardW, QUICK_H, 9, Canvas.mix(0xB30C0C0F, 0xD924242A, lit));
            // When image reports no picture was drawn, an accent square with a world or server
            // glyph stands in.
            if (!g.image(entry.iconKey(), entry.iconFile(), entry.iconBytes(), x + 5, cy + 5, 20)) {
                g.round(x + 5, cy + 5, 20, 20, 5, Canvas.fade(ui.theme().accent(), 0.85f));
                g.icon(entry.isWorld() ? "singleplayer" : "server", x + 10, cy + 10, 10, 0xFFFFFFFF);
            }
            g.text(g.fit(entry.name(), (int) cardW - 36), x + 30, cy + 6, 0xFFFFFFFF);
            g.text(g.fit(entry.detail(), (int) cardW - 36), x + 30, cy + 17, Theme.INK_FAINT);
            g.pop();
            g.opacity(fade);

            // Like tiles, cards accept clicks only once nearly faded in; returning after a launch
            // stops any later card from being drawn or clicked this frame.
            if (entrance > 0.9f && !accountsOpen && ui.clicked(x, cy, cardW, QUICK_H)) {
                Ui.click();
                if (entry.isWorld()) Game.openWorld(this, entry.world());
                else Game.join(this, entry.name(), entry.address());
                return;
            }
            x += cardW + 6;
        }
    }

    private void topBar(Canvas g, float rise) {
        float y = EDGE - 2 + rise;
        g.logo(EDGE, y + 2, 16, 1f);
        g.bold();
        g.text("Wind Client", 32, g.middle(y, BAR), 0xFFFFFFFF);
        g.normal();

        // Right to left: close, fullscreen, accessibility, language, theme, settings.
        float size = BAR;
        float x = field_22789 - EDGE - size;
        // ui.corner is shared state on ui, set here so these buttons come out round and reset to
        // -1 afterwards so other buttons keep their default corners.
        ui.corner = size / 2;
        if (ui.button(g, "quit", "close", "", x, y, size, size, Ui.Look.DANGER, true, true)) open("quit");
        x -= size + 5;
        if (ui.button(g, "fullscreen", "maximize", "",
                x, y, size, size, Ui.Look.GLASS, true, true)) field_22787.method_22683().method_4500();
        x -= size + 5;
        if (ui.button(g, "accessibility", "accessibility", "", x, y, size, size, Ui.Look.GLASS, true, true)) open("accessibility");
        x -= size + 5;
        if (ui.button(g, "language", "language", "", x, y, size, size, Ui.Look.GLASS, true, true)) open("language");
        x -= size + 5;
        if (ui.button(g, "vanilla", "theme", "", x, y, size, size, Ui.Look.GLASS, true, true)) open("vanilla");
        x -= size + 5;
        if (ui.button(g, "options", "settings", "", x, y, size, size, Ui.Look.GLASS, true, true)) open("options");
        ui.corner = -1;

        // x now holds the left edge of the last button placed, so the account chip ends GAP to its
        // left.
        account(g, x - GAP, y);
    }

    /** The account chip on the right; its menu lets you pick between accounts already added. */
    private void account(Canvas g, float right, float y) {
        Theme theme = ui.theme();
        class_320 user = field_22787.method_1548();
        List<Accounts.Account> all = Accounts.all();
        // Advanced with ui.dt rather than the frame delta used by the intro spring.
        float open = accounts.target(accountsOpen ? 1 : 0).update(ui.dt);

        g.bold();
        // Bold is set before measuring so the width matches the bold name drawn later. Padding is
        // 26 for the face plus GAP, 8 for the chevron and GAP again; a 40-unit name gives a
        // 90-unit chip.
        float chipW = 26 + g.textWidth(user.method_1676()) + GAP + 8 + GAP;
        g.normal();
        float x = right - chipW;
        float lit = ui.hover("accounts", x, y, chipW, BAR);
        float press = ui.gesture("accounts", x, y, chipW, BAR, Ui.Gesture.SOFT, true);

        g.zoom(x + chipW / 2, y + BAR / 2f, press);
        // The chip brightens with hover or with the list opening, the latter contributing at most
        // 0.6.
        g.round(x, y, chipW, BAR, 10, Canvas.mix(0xA60C0C0F, 0xCC24242A, Math.max(lit, open * 0.6f)));
        g.face(user.method_44717(), x + 6, y + 4, 12);
        g.bold();
        g.text(user.method_1676(), x + 24, g.middle(y, BAR), 0xFFFFFFFF);
        g.normal();
        g.icon(open > 0.5f ? "close" : "chevron", right - 15, y + 6, 8, Theme.INK_MUTED);
        g.pop();
        if (ui.clicked(x, y, chipW, BAR)) { Ui.click(); toggleAccounts(!accountsOpen); }

        // The list fades and scales in with `open`.
        if (open > 0.01f) {
            // The list is at least MENU_W wide and right-aligned with the chip.
            float w = Math.max(MENU_W, chipW);
            float lx = right - w;
            float ly = y + BAR + 5;
            // Height is 6 of padding above and below the rows plus 14 when a note shows; three
            // accounts with a note give 6 + 66 + 6 + 14 = 92.
            float listH = 6 + all.size() * ROW + 6 + (note != null ? 14 : 0);
            float fade = g.opacity(g.opacity() * open);
            // Scales from 96% to full size about the list's top centre as it opens.
            g.zoom(right - w / 2f, ly, 0.96f + 0.04f * open);
            g.round(lx, ly, w, listH, 9, 0xF0141417);

            float ry = ly + 6;
            for (Accounts.Account account : all) {
                boolean active = Accounts.current(account);
                String id = "account:" + account.id() + account.name();
                // Only inactive rows light up, and only once open reaches 0.9.
                float rl = !active && open >= 0.9f ? ui.hover(id, lx + 4, ry, w - 8, ROW) : 0f;
                if (rl > 0.01f) g.round(lx + 4, ry, w - 8, ROW, 6, Canvas.white(rl * 0.06f));

                g.face(account.uuid(), lx + 10, ry + 5, 12);
                g.text(g.fit(account.name(), (int) w - 76), lx + 28, g.middle(ry, ROW),
                        active ? 0xFFFFFFFF : Canvas.mix(Theme.INK_MUTED, 0xFFFFFFFF, rl));
                if (active) g.icon("check", lx + w - 20, ry + 6, 10, theme.accentBright());
                else if (!account.offline()) {
                    g.text("Microsoft", lx + w - 10 - g.textWidth("Microsoft"), g.middle(ry, ROW), Theme.INK_FAINT);
                }
                // Only once the list has settled, so an open can't also pick a row under it.
                if (!active && open > 0.9f && ui.clicked(lx + 4, ry, w - 8, ROW)) {
                    Ui.click();
                    // When switchTo returns false the list stays open and shows the note;
                    // toggleAccounts clears the note the next time the list is toggled.
                    if (Accounts.switchTo(account)) toggleAccounts(false);
                    else note = "Switch Microsoft accounts in the launcher";
                }
                ry += ROW;
            }
            if (note != null) g.text(g.fit(note, (int) w - 16), lx + 8, ry + 4, 0xFFFFB340);
            g.pop();
            g.opacity(fade);
        }
        // Only take clicks once the list has settled, so an open can't also close under the cursor.
        listShown = open > 0.9f;
    }

    /** Toggles the panel, ignoring repeats that land within a moment of each other. */
    private void toggleAccounts(boolean open) {
        long now = System.currentTimeMillis();
        // A toggle within 200 ms of the last accepted one is dropped; a close request 150 ms after
        // opening leaves the list open.
        if (now - toggledAt < 200) return;
        toggledAt = now;
        accountsOpen = open;
        note = null;
    }

    private void footer(Canvas g) {
        float y = field_22790 - EDGE - 8;
        g.text("Wind Client " + modVersion() + ", Minecraft " + version(), EDGE, y, Theme.INK_FAINT);

        String credits = class_2561.method_43471("title.credits").getString();
        float w = g.textWidth(credits);
        float cx = field_22789 - w - EDGE;
        // The hover and click area is 10 units tall, starting one unit above the text.
        boolean over = ui.over(cx, y - 1, w, 10);
        g.text(credits, cx, y, over ? 0xFFFFFFFF : Theme.INK_FAINT);
        if (ui.clicked(cx, y - 1, w, 10)) Game.setScreen(new class_8219(this));
    }

    private void open(String id) {
        switch (id) {
            case "single" -> Game.setScreen(new class_526(this));
            // The option flag field_21840 decides which of the two screens the multiplayer tile
            // opens.
            case "multi" -> Game.setScreen(field_22787.field_1690.field_21840
                    ? new class_500(this) : new class_4749(this));
            case "realms" -> Game.setScreen(new class_4325(this));
            case "mods" -> Game.setScreen(new ModMenuScreen(this));
            case "options" -> Game.setScreen(Game.optionsScreen(this));
            // The choice is stored through MenuLook.set, so method_25393 keeps redirecting even if
            // this screen is created again.
            case "vanilla" -> { MenuLook.set(true); Game.setScreen(new class_442()); }
            case "language" -> Game.setScreen(new class_426(this, field_22787.field_1690, field_22787.method_1526()));
            case "accessibility" -> Game.setScreen(new class_4189(this, field_22787.field_1690));
            case "quit" -> field_22787.method_1592();
            // Unknown ids do nothing.
            default -> {}
        }
    }

    // The title screen neither closes on Escape nor pauses the game.
    @Override public boolean method_25422() { return false; }
    @Override public boolean method_25421() { return false; }
}
