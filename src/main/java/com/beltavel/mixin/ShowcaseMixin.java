/*
 * A tick-driven state machine hooked at the TAIL of class_310's method_1574. beltavel$step
 * selects the current stage, and beltavel$ticks counts calls since that stage began. Stages
 * alternate between opening a screen, which advances at once, and waiting a set number of calls
 * before saving a screenshot and advancing; beltavel$next is the one place both counters change
 * together. After the fixed menu stages, the default branch hands each call to beltavel$outfits.
 * The scales property diverts every call to beltavel$scales, which reuses step and ticks with
 * its own stage numbering.
 */
package com.beltavel.mixin;

import com.beltavel.config.Config;
import com.beltavel.gfx.Game;
import com.beltavel.module.Modules;
import com.beltavel.screen.HudEditorScreen;
import com.beltavel.screen.ModMenuScreen;
import com.beltavel.screen.WindPauseScreen;
import com.beltavel.screen.WindTitleScreen;

import java.util.Comparator;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_500;
import net.minecraft.class_5498;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Dev-only capture driver: when started with -Dbeltavel.showcase=true it
 *  walks every composition and saves a screenshot of each.
 *  Does nothing in any normal launch. */
@Mixin(class_310.class)
public class ShowcaseMixin {
    /**
     * Read once when the class initialises, so the property must be set at launch; changing it
     * later has no effect. Boolean.getBoolean is true only for the text "true", ignoring case.
     */
    @Unique private static final boolean beltavel$SHOWCASE =
        Boolean.getBoolean("beltavel.showcase");
    /**
     * Index of the current stage. Its numbering differs between the regular flow and
     * beltavel$scales.
     */
    @Unique private int beltavel$step;
    /**
     * Reset to 0 by beltavel$next, and in the scales flow also after each grab, so every wait
     * threshold counts calls within the current stage.
     */
    @Unique private int beltavel$ticks;

    @Inject(method = "method_1574", at = @At("TAIL"))
    private void beltavel$showcase(CallbackInfo ci) {
        if (!beltavel$SHOWCASE) return;
        class_310 mc = (class_310) (Object) this;

        // Incremented before either flow runs, so the first call of a new stage already sees 1,
        // which the ticks == 1 checks in beltavel$scales rely on.
        beltavel$ticks++;
        // Walks every menu at every GUI scale instead of the regular flow.
        if (Boolean.getBoolean("beltavel.showcase.scales")) {
            beltavel$scales(mc);
            return;
        }
        switch (beltavel$step) {
            // Stage 0 captures only once the current screen is a WindTitleScreen and more than 160
            // calls have passed; until both hold, the counter keeps climbing and nothing else
            // happens.
            case 0 -> { if (Game.screen() instanceof WindTitleScreen && beltavel$ticks > 160) beltavel$shot(mc, "beltavel-title.png"); }
            // Odd stages open a screen and advance immediately. The following even stage waits its
            // given number of calls before capturing, for example 40 for the mod menu and 60 for
            // the server list.
            case 1 -> beltavel$open(new ModMenuScreen(Game.screen()));
            case 2 -> beltavel$wait(mc, 40, "beltavel-mods.png");
            case 3 -> beltavel$open(new class_500(new WindTitleScreen()));
            case 4 -> beltavel$wait(mc, 60, "beltavel-servers.png");
            case 5 -> beltavel$open(new WindPauseScreen());
            case 6 -> beltavel$wait(mc, 50, "beltavel-pause.png");
            case 7 -> beltavel$open(new HudEditorScreen(null));
            case 8 -> beltavel$wait(mc, 40, "beltavel-editor.png");
            case 9 -> beltavel$open(new ModMenuScreen(null).settingsTab());
            case 10 -> beltavel$wait(mc, 40, "beltavel-settings.png");
            case 11 -> { // equip a cape and halo, then load the test world
                String world = System.getProperty("beltavel.showcase.world");
                // The call count is checked before the world property, so this stage always lets
                // more than 20 calls pass. Without a world property, mc.method_1592 is called and
                // the step is never advanced, so it repeats on each later call.
                if (beltavel$ticks <= 20) return;
                if (world == null) { mc.method_1592(); return; }
                Config.get().cosmetics.put("cape", "wind");
                Config.get().cosmetics.put("accessory", "halo");
                // beltavel$next runs before Game.openWorld, so the counter restarts at 0 and
                // stage 12's 200-call threshold counts from the world request.
                beltavel$next();
                Game.openWorld(new WindTitleScreen(), world);
            }
            case 12 -> { // world loaded: set game mode, noon, clear weather, stop the daylight cycle
                // Proceeds only once field_1687 and field_1724 are both non-null and more than 200
                // calls have passed since stage 11 advanced.
                if (mc.field_1687 == null || mc.field_1724 == null || beltavel$ticks <= 200) return;
                net.minecraft.class_1132 server = mc.method_1576();
                // The UUID is read here and captured, so the queued task looks the player up by id
                // through method_14602 instead of holding the client-side object.
                java.util.UUID id = mc.field_1724.method_5667();
                // The game mode change and commands run inside server.execute on that server's
                // executor. If method_1576 returns null, nothing is queued, but the stage still
                // closes the screen and advances.
                if (server != null) server.execute(() -> {
                    net.minecraft.class_3222 sp = server.method_3760().method_14602(id);
                    if (sp != null) sp.method_7336(net.minecraft.class_1934.field_9220);
                    net.minecraft.class_2168 source = server.method_3739().method_9217();
                    server.method_3734().method_44252(source, "time set noon");
                    server.method_3734().method_44252(source, "weather clear");
                    server.method_3734().method_44252(source, "gamerule doDaylightCycle false");
                });
                // Opening null and advancing happen right away, without waiting for the queued
                // task to run.
                beltavel$open(null);
            }
            case 13 -> { // turn the player a little, then capture the world view
                if (mc.field_1724 == null) return;
                // This runs on every call of stage 13, so the stored value grows by 40 each time.
                // With the 30-call wait it is applied 31 times, 1240 in total, before the capture
                // advances the stage.
                mc.field_1724.method_36456(mc.field_1724.method_36454() + 40);
                beltavel$wait(mc, 30, "beltavel-world-blur.png");
            }
            case 14 -> beltavel$open(new WindPauseScreen());
            case 15 -> beltavel$wait(mc, 50, "beltavel-world-pause.png");
            case 16 -> beltavel$open(new ModMenuScreen(null).page("cosmetics"));
            case 17 -> beltavel$wait(mc, 50, "beltavel-world-cosmetics.png");
            case 18 -> beltavel$open(new ModMenuScreen(null).page("friends"));
            case 19 -> beltavel$wait(mc, 40, "beltavel-world-friends.png");
            case 20 -> beltavel$open(ModMenuScreen.modMenu(new ModMenuScreen(null)));
            case 21 -> beltavel$wait(mc, 50, "beltavel-world-allmods.png");
            // Every step from 22 on lands here. The regular flow never ends inside this switch, so
            // stopping is left to beltavel$outfits.
            default -> beltavel$outfits(mc);
        }
    }

    /** Outfits to capture, each from behind and from the front. */
    @Unique private static final String[][] OUTFITS = {
        {"cape=gust", "head=crown", "face=shades", "pet=shoulder_dragon"},
        {"head=halo", "back=backpack", "pet=wind_spirit", "wings=angel_wings"},
        {"cape=ember", "head=wizard_hat", "pet=phoenix"},
        {"head=fox_ears", "back=fox_tail", "wings=dragon_wings", "pet=flying_dragon"},
        {"cape=aurora", "head=demon_horns"},
        {"head=flower_crown", "wings=water_wings"},
        {"cape=tide", "head=headphones", "back=katanas"},
        {"back=jetpack", "wings=butterfly_wings"},
        {"cape=galaxy", "wings=mech_wings"},
        {"cape=sakura"}, {"cape=storm"}, {"cape=disablesmp", "head=crown"},
        {"head=viking_helmet", "back=quiver", "pet=bee"},
        {"head=propeller_cap", "face=monocle", "back=guitar", "pet=ghost"},
        {"head=frost_crown", "wings=crystal_wings", "pet=jellyfish"},
        {"head=bunny_ears", "face=cyber_visor", "back=windup_key"},
        {"head=sprout", "wings=fairy_wings"},
        {"head=top_hat", "face=round_glasses", "back=shield", "pet=owl"},
        {"head=cat_ears", "face=mustache", "back=battle_axe", "pet=butterfly"},
        {"head=chef_hat", "face=ski_goggles", "back=tortoise_shell", "pet=drone"},
        {"head=pirate_hat", "face=heart_glasses", "back=balloon", "pet=koi"},
        {"head=antlers", "face=bandana", "back=scarf"},
        {"head=party_hat", "wings=bat_wings"},
        {"head=mushroom_cap", "wings=raven_wings"},
        {"wings=neon_wings"}, {"wings=flame_wings"},
        {"head=beanie", "face=star_glasses", "back=surfboard", "pet=parrot", "wings=leaf_wings"},
        {"head=witch_hat", "face=eyepatch", "back=crystal_staff", "pet=fairy", "wings=void_wings"},
        {"head=cowboy_hat", "face=clown_nose", "back=flag", "pet=frog"},
        {"head=unicorn_horn", "face=glasses_3d", "back=bow", "pet=rain_cloud", "wings=sakura_wings"},
        {"head=samurai_helmet", "back=greatsword", "pet=ufo", "wings=golden_wings"},
        {"head=bear_ears", "face=fox_mask", "back=pickaxe", "pet=mini_planet", "wings=thunder_wings"},
        {"head=laurel_wreath", "pet=rain_cloud"},
        {"head=jester_hat", "face=star_glasses"},
        {"cape=sunset", "head=fedora", "face=pixel_shades", "pet=hamster"},
        {"cape=coderain", "head=straw_hat", "face=beard", "pet=rubber_duck"},
        {"cape=lavalamp", "head=hard_hat", "face=nerd_glasses", "pet=paper_plane"},
        {"cape=koipond", "head=graduation_cap", "face=masquerade_mask", "pet=hummingbird"},
        {"cape=fireflies", "head=santa_hat", "face=gas_mask", "pet=wisp"},
        {"cape=rainbow", "head=alien_antennae", "pet=robot_buddy"},
        {"head=fire_crown", "back=skateboard", "wings=rainbow_wings"},
        {"cape=snowfall", "back=umbrella", "wings=skeleton_wings"},
        {"head=space_helmet", "back=scythe", "wings=cloud_wings"},
        {"cape=synthwave", "back=fishing_rod", "wings=galaxy_wings"},
        {"cape=hearts", "back=teddy_bear", "wings=ghost_wings"},
        {"cape=circuit", "back=paper_lantern"},
        // with per-cosmetic fit adjustments
        {"head=top_hat", "face=pixel_shades",
         "fit=top_hat:0,2,0,1.4,30", "fit=pixel_shades:0,0,1,1.2,0"},
    };

    /**
     * Each outfit takes four steps: k = step − 22, the outfit index is k / 4 plus the
     * beltavel.showcase.from offset, and k % 4 picks equip, back capture, front view or front
     * capture. Example: step 31 with from = 2 gives k = 9, outfit 2 + 2 = 4, phase 1, the back
     * capture.
     */
    @Unique
    private void beltavel$outfits(class_310 mc) {
        // Without a world property or a player, the method returns without advancing, so the step
        // stays where it is.
        if (beltavel$step < 22 || System.getProperty("beltavel.showcase.world") == null || mc.field_1724 == null) return;
        int k = beltavel$step - 22;
        int outfit = k / 4 + Integer.getInteger("beltavel.showcase.from", 0);
        // Past the last outfit, it waits more than 20 calls and then calls mc.method_1592 on every
        // later call; the step is never advanced again.
        if (outfit >= OUTFITS.length) { if (beltavel$ticks > 20) mc.method_1592(); return; }
        switch (k % 4) {
            case 0 -> { // equip: close menus, wear only this outfit (no leftovers)
                Game.setScreen(null);
                Map<String, String> worn = Config.get().cosmetics;
                // Every slot is set to "" and all fit entries are cleared first, so nothing from
                // the previous outfit survives in slots this outfit leaves out.
                for (String slot : new String[]{"cape", "head", "face", "back", "pet", "wings"}) worn.put(slot, "");
                Config.get().cosmeticFit.clear();
                for (String pair : OUTFITS[outfit]) {
                    // Each pair splits on "=" into slot and value. A pair whose key is "fit" is
                    // parsed into an adjustment instead of being worn.
                    String key = pair.split("=")[0], value = pair.split("=")[1];
                    if (!key.equals("fit")) { worn.put(key, value); continue; }
                    // A fit value is a name, a colon, then five comma-separated numbers. Example:
                    // "top_hat:0,2,0,1.4,30" stores the floats 0, 2, 0, 1.4 and 30 under
                    // "top_hat". Fewer than five numbers throws ArrayIndexOutOfBoundsException.
                    String[] parts = value.split(":")[1].split(",");
                    float[] f = new float[5];
                    for (int i = 0; i < 5; i++) f[i] = Float.parseFloat(parts[i]);
                    Config.get().cosmeticFit.put(value.split(":")[0], f);
                }
                // -Dbeltavel.showcase.skin3d=true also enables the skin3d module
                if (Boolean.getBoolean("beltavel.showcase.skin3d")) Config.get().mod("skin3d", false).enabled = true;
                // The camera is set and the step advanced in the same call, so phase 1's 40-call
                // wait counts from the view change.
                mc.field_1690.method_31043(class_5498.field_26665); // third person back
                beltavel$next();
            }
            case 1 -> beltavel$wait(mc, 40, "beltavel-outfit-" + outfit + "-back.png");
            case 2 -> { mc.field_1690.method_31043(class_5498.field_26666); beltavel$next(); }  // front view
            case 3 -> beltavel$wait(mc, 30, "beltavel-outfit-" + outfit + "-front.png");
        }
    }

    // --- -Dbeltavel.showcase.scales=true: screenshot everything at every GUI scale -------
    @Unique private static final String[] SCALE_MENUS = {
        "pause", "mods", "detail", "settings", "cosmetics", "friends", "editor"
    };
    /**
     * beltavel$scale starts at 1 and rises to a maximum computed on each call. beltavel$menu
     * indexes SCALE_MENUS.
     */
    @Unique private int beltavel$scale = 1, beltavel$menu;

    @Unique
    private void beltavel$scales(class_310 mc) {
        // max is recomputed each call from method_4476 with 0 and mc.method_1573(). size joins
        // method_4480 and method_4507 as "WxH" for the file names.
        int max = mc.method_22683().method_4476(0, mc.method_1573());
        String size = mc.method_22683().method_4480() + "x" + mc.method_22683().method_4507();
        switch (beltavel$step) {
            // Same start condition as the regular flow's stage 0, but this stage advances without
            // capturing.
            case 0 -> { if (Game.screen() instanceof WindTitleScreen && beltavel$ticks > 160) beltavel$next(); }
            case 1 -> { // the title screen, one grab per scale
                // ticks == 1 marks the first call after a reset, so the scale is applied once per
                // grab cycle rather than on every call.
                if (beltavel$ticks == 1) beltavel$setScale(mc, beltavel$scale);
                if (beltavel$ticks > 40) {
                    beltavel$grab(mc, "scale-" + size + "-" + beltavel$scale + "-title.png");
                    beltavel$ticks = 0;
                    // After each grab the counter resets and the scale rises. Example with max 4:
                    // grabs at scales 1, 2, 3 and 4, then the scale returns to 1 and the stage
                    // advances.
                    if (++beltavel$scale > max) { beltavel$scale = 1; beltavel$next(); }
                }
            }
            case 2 -> { String world = System.getProperty("beltavel.showcase.world");
                // Without a world property, mc.method_1592 is called on each call and the step
                // never advances.
                if (world == null) { mc.method_1592(); return; }
                // Advancing before Game.openWorld makes the next stage's 200-call wait count from
                // the world request.
                beltavel$next(); Game.openWorld(new WindTitleScreen(), world); }
            case 3 -> { // noon and clear weather once the world has loaded
                if (mc.field_1687 == null || mc.field_1724 == null || beltavel$ticks <= 200) return;
                net.minecraft.class_1132 server = mc.method_1576();
                // Unlike the regular flow, this sets only noon and clear weather, with no game
                // mode change or gamerule.
                if (server != null) server.execute(() -> {
                    net.minecraft.class_2168 source = server.method_3739().method_9217();
                    server.method_3734().method_44252(source, "time set noon");
                    server.method_3734().method_44252(source, "weather clear");
                });
                beltavel$next();
            }
            case 4 -> { // the full matrix: every menu at every scale
                // Menus form the inner loop and scales the outer, so all seven menus are grabbed
                // at one scale before the scale rises. Example: with max 2 there are 14 grabs,
                // from scale 1 "pause" to scale 2 "editor". The scale is not reset after the last
                // one; the stage just advances.
                String menu = SCALE_MENUS[beltavel$menu];
                if (beltavel$ticks == 1) {
                    beltavel$setScale(mc, beltavel$scale);
                    Game.setScreen(switch (menu) {
                        case "pause" -> new WindPauseScreen();
                        case "mods" -> new ModMenuScreen(null);
                        case "detail" -> new ModMenuScreen(null).detail(
                            Modules.ALL.stream().max(Comparator.comparingInt(m -> m.settings.size())).orElseThrow());
                        case "settings" -> new ModMenuScreen(null).settingsTab();
                        case "editor" -> new HudEditorScreen(null);
                        default -> new ModMenuScreen(null).page(menu); // cosmetics, friends
                    });
                }
                if (beltavel$ticks > 50) {
                    beltavel$grab(mc, "scale-" + size + "-" + beltavel$scale + "-" + menu + ".png");
                    beltavel$ticks = 0;
                    if (++beltavel$menu >= SCALE_MENUS.length) {
                        beltavel$menu = 0;
                        if (++beltavel$scale > max) beltavel$next();
                    }
                }
            }
            // Closes any screen, then calls method_1592 on every call once more than 20 have
            // passed.
            default -> { Game.setScreen(null); if (beltavel$ticks > 20) mc.method_1592(); }
        }
    }

    /**
     * Used only by the scales flow, once at the start of each grab cycle.
     */
    @Unique private void beltavel$setScale(class_310 mc, int scale) {
        mc.field_1690.method_42474().method_41748(scale);
        mc.method_15993(); // apply the new GUI scale
    }
    /**
     * Same capture call as beltavel$shot but without advancing, because the scales flow moves
     * beltavel$scale, beltavel$menu and the counter itself.
     */
    @Unique private void beltavel$grab(class_310 mc, String name) {
        class_318.method_22690(mc.field_1697, name, mc.method_1522(), 1, m -> {});
    }

    /**
     * Advances at once, so the following wait stage counts from the call right after the screen
     * change.
     */
    @Unique private void beltavel$open(net.minecraft.class_437 screen) { Game.setScreen(screen); beltavel$next(); }
    /**
     * Does nothing until the counter exceeds the threshold. Example: beltavel$wait(mc, 40, ...)
     * captures on the 41st call of its stage and then advances.
     */
    @Unique private void beltavel$wait(class_310 mc, int ticks, String shot) { if (beltavel$ticks > ticks) beltavel$shot(mc, shot); }

    @Unique
    private void beltavel$shot(class_310 mc, String name) {
        // The callback passed to method_22690 ignores its argument, so no result of the capture is
        // reported.
        class_318.method_22690(mc.field_1697, name, mc.method_1522(), 1, m -> {});
        beltavel$next();
    }

    /**
     * Resetting the counter together with the step makes every threshold relative to the start of
     * the current stage.
     */
    @Unique private void beltavel$next() { beltavel$step++; beltavel$ticks = 0; }
}
