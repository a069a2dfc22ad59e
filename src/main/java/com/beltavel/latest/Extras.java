/*
 * Registers the extra modules and menu pages in two fixed lists handed out by mods() and pages().
 * Modules that other code reaches directly are held in named public constants, and those same
 * instances go into MODS, so a constant and its registered module are one object. The rest are
 * built inline and are only reachable through the list.
 */
package com.beltavel.latest;

import com.beltavel.screen.MenuPage;

import java.util.List;

/** The extra modules and menu pages. */
public final class Extras {

    /**
     * These constants are declared above MODS so they are initialized first; List.of rejects
     * nulls, so a constant declared after MODS would make class initialization fail.
     */
    public static final LatestMods.MotionBlurMod MOTION_BLUR = new LatestMods.MotionBlurMod();
    public static final LatestMods.HeldItem HELD_ITEM = new LatestMods.HeldItem();
    public static final LatestMods.LowFire LOW_FIRE = new LatestMods.LowFire();
    public static final LatestMods.Overlays OVERLAYS = new LatestMods.Overlays();
    public static final LatestMods.Scoreboard SCOREBOARD = new LatestMods.Scoreboard();
    public static final LatestMods.EntityLimit ENTITY_LIMIT = new LatestMods.EntityLimit();
    public static final LatestMods.ParticleLimit PARTICLE_LIMIT = new LatestMods.ParticleLimit();
    public static final LatestMods.SmoothMenus SMOOTH_MENUS = new LatestMods.SmoothMenus();
    public static final LatestMods.BackgroundFps BACKGROUND_FPS = new LatestMods.BackgroundFps();
    public static final LatestMods.BlockOutline BLOCK_OUTLINE = new LatestMods.BlockOutline();
    public static final LatestMods.OwnName OWN_NAME = new LatestMods.OwnName();
    public static final LatestMods.ChatTime CHAT_TIME = new LatestMods.ChatTime();
    public static final LatestMods.Reach REACH = new LatestMods.Reach();
    public static final LatestMods.Combo COMBO = new LatestMods.Combo();
    public static final LatestMods.HitSound HIT_SOUND = new LatestMods.HitSound();
    public static final LatestMods.Skin3DMod SKIN_3D = new LatestMods.Skin3DMod();

    /**
     * Built once at class load and immutable; every call to mods() returns this same list.
     */
    private static final List<com.beltavel.module.Module> MODS = List.of(
            REACH, COMBO, new LatestMods.Speed(), new LatestMods.Compass(),
            new LatestMods.Memory(), new LatestMods.ItemCounter(),
            new LatestMods.DayCounter(), new LatestMods.Stopwatch(),
            new LatestMods.Session(), new LatestMods.Players(),
            new LatestMods.PackDisplay(), new LatestMods.FrameTime(),
            new LatestMods.Saturation(), new LatestMods.Status(),
            new LatestMods.DurabilityAlert(), new LatestMods.FriendAlerts(),
            new LatestMods.HitColor(), HIT_SOUND,
            LOW_FIRE, HELD_ITEM, new LatestMods.StaticFov(),
            new LatestMods.NoBob(), new LatestMods.RawInput(),
            new LatestMods.SnapLook(), MOTION_BLUR, BLOCK_OUTLINE,
            new LatestMods.TimeChanger(), new LatestMods.Weather(),
            OVERLAYS, SCOREBOARD, OWN_NAME, SKIN_3D,
            SMOOTH_MENUS, CHAT_TIME, ENTITY_LIMIT,
            PARTICLE_LIMIT, BACKGROUND_FPS,
            new LatestMods.NoMenuBlur(), new LatestMods.QuickChat(),
            new LatestMods.Biome(), new LatestMods.LightLevel(),
            new LatestMods.LookingAt(), new LatestMods.Chunk(),
            new LatestMods.WorldTime(), new LatestMods.TargetHealth());

    /**
     * The same page instances are returned on every call, so any fields they hold, such as
     * CosmeticsPage's selected slot, persist across calls.
     */
    private static final List<MenuPage> PAGES =
            List.of(new CosmeticsPage(), new FriendsPage());

    private Extras() {}

    public static List<com.beltavel.module.Module> mods() { return MODS; }
    public static List<MenuPage> pages() { return PAGES; }
}
