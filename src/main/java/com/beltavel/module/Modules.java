/*
 * Holds every built-in module as a constant and drives them. ALL is built once during class
 * initialisation from the built-ins plus modules supplied by Extras, minus those another loaded
 * mod already covers, and HUD is its HudModule subset. tick runs once per game tick: it polls
 * shared services, ticks pages and modules, opens the menu on its key and flushes config;
 * renderHud draws the crosshair and enabled widgets each frame.
 */
package com.beltavel.module;

import com.beltavel.config.Config;
import com.beltavel.gfx.Canvas;
import com.beltavel.gfx.Fonts;
import com.beltavel.gfx.Game;
import com.beltavel.gfx.Keys;
import com.beltavel.gfx.Online;
import com.beltavel.latest.Extras;
import com.beltavel.module.hud.HudMods;
import com.beltavel.screen.HudEditorScreen;
import com.beltavel.screen.MenuPage;
import com.beltavel.theme.ThemeSync;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/** The full set of modules. */
public final class Modules {
    private Modules() {}

    public static final HudMods.Fps FPS = new HudMods.Fps();
    public static final HudMods.Cps CPS = new HudMods.Cps();
    public static final HudMods.Keystrokes KEYSTROKES = new HudMods.Keystrokes();
    public static final HudMods.Coordinates COORDINATES = new HudMods.Coordinates();
    public static final HudMods.ArmorStatus ARMOR = new HudMods.ArmorStatus();
    public static final HudMods.PotionEffects EFFECTS = new HudMods.PotionEffects();
    public static final HudMods.Ping PING = new HudMods.Ping();
    public static final HudMods.Clock CLOCK = new HudMods.Clock();
    public static final HudMods.ServerAddress SERVER = new HudMods.ServerAddress();
    public static final GameMods.ToggleSprint TOGGLE_SPRINT = new GameMods.ToggleSprint();
    public static final GameMods.ToggleSneak TOGGLE_SNEAK = new GameMods.ToggleSneak();
    public static final GameMods.Crosshair CROSSHAIR = new GameMods.Crosshair();
    public static final GameMods.Zoom ZOOM = new GameMods.Zoom();
    public static final GameMods.Freelook FREELOOK = new GameMods.Freelook();
    public static final GameMods.Fullbright FULLBRIGHT = new GameMods.Fullbright();
    public static final HypixelMods.AutoGG AUTO_GG = new HypixelMods.AutoGG();
    public static final HypixelMods.AutoGL AUTO_GL = new HypixelMods.AutoGL();
    public static final HypixelMods.LobbyFilter LOBBY_FILTER = new HypixelMods.LobbyFilter();
    public static final FpsMods.FpsBoost FPS_BOOST = new FpsMods.FpsBoost();
    public static final FpsMods.NoHurtTilt NO_HURT_TILT = new FpsMods.NoHurtTilt();

    /**
     * Declared after every constant above, since static initialisers run in textual order and
     * all() would otherwise see nulls.
     */
    public static final List<Module> ALL = all();

    /**
     * The list, with anything another loaded mod already provides taken out,
     * so two mods don't do the same job.
     */
    private static List<Module> all() {
        // This is the order modules are ticked in; FPS_BOOST ends the list although its constant
        // is declared before NO_HURT_TILT.
        List<Module> list = new ArrayList<>(List.of(
                FPS, CPS, KEYSTROKES, COORDINATES, ARMOR, EFFECTS, PING, CLOCK, SERVER,
                TOGGLE_SPRINT, TOGGLE_SNEAK, CROSSHAIR, ZOOM, FREELOOK, FULLBRIGHT, NO_HURT_TILT,
                AUTO_GG, AUTO_GL, LOBBY_FILTER, FPS_BOOST));
        list.addAll(extraMods());
        // A removed module stays reachable through its constant but is no longer ticked, since
        // tick walks ALL; only ZOOM and FREELOOK can be dropped, each by the mod id checked.
        var loader = FabricLoader.getInstance();
        // Zoomify already provides zoom.
        if (loader.isModLoaded("zoomify")) list.remove(ZOOM);
        // The Freelook mod already provides freelook.
        if (loader.isModLoaded("freelook")) list.remove(FREELOOK);
        // copyOf yields an unmodifiable list.
        return List.copyOf(list);
    }

    /** Extra modules supplied by {@link Extras}. */
    private static List<Module> extraMods() {
        return Extras.mods();
    }

    public static List<MenuPage> pages() {
        return Extras.pages();
    }

    public static List<HudModule> hud() {
        return HUD;
    }

    /**
     * Has to follow ALL for the same textual-order reason; the filtering happens once and hud()
     * returns this fixed list.
     */
    private static final List<HudModule> HUD = ALL.stream()
            .filter(m -> m instanceof HudModule).map(m -> (HudModule) m).toList();

    private static int ticks;

    public static void tick() {
        // The counter is post-incremented, so the very first tick polls, then every 20th one: 0,
        // 20, 40.
        if (ticks++ % 20 == 0) {
            ThemeSync.poll();
        }
        Online.tick();
        Fonts.tick();
        for (var page : pages()) page.tick();

        // A module's tick runs only while it is enabled, apart from the two exceptions below.
        for (Module m : ALL) {
            // Zoom and Freelook tick while disabled too, so they can release
            // the camera state they changed.
            if (m.enabled() || m == ZOOM || m == FREELOOK) m.tick();
        }
        // An open screen owns the keyboard — opening here would layer ours
        // over it every time the key is pressed inside it.
        if (Keys.pressed(Config.get().menuKeyCode())
                && Game.screen() == null && Game.player() != null) {
            System.out.println("[beltavel] menu key " + Config.get().menuKeyCode() + " opened the mod menu");
            Game.setScreen(new HudEditorScreen(null));
        }
        // Runs after every module tick, so settings they marked dirty during this tick are covered
        // by the same call.
        Config.flush(false);
    }

    /** Renders all enabled HUD modules. Called from the in-game HUD hook. */
    public static void renderHud(Canvas canvas) {
        // Runs before the early returns, so it keeps going while the HUD is hidden or there is no
        // player.
        HudMods.Clicks.frame();
        // Nothing is drawn while the HUD is hidden or there is no player.
        if (Game.hudHidden() || Game.player() == null) return;
        // Drawn before the editor check, but Crosshair.render returns whenever any screen is open,
        // so it does not show under the editor either.
        if (CROSSHAIR.enabled()) CROSSHAIR.render(canvas);
        // The HUD editor draws the widgets itself while it's open.
        if (Game.screen() instanceof HudEditorScreen) return;
        for (HudModule m : hud()) {
            // preview is false here, so each widget may draw nothing when it has nothing to show.
            if (m.enabled()) m.render(canvas, false);
        }
    }
}
