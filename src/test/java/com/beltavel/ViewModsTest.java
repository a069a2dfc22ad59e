/*
 * Jobs 14 (toggle sprint and sneak), 15 (custom crosshair), 16 (zoom), 17 (freelook), 19 (FPS
 * boost, no hurt tilt) and 28 (visual extras reached from the console: motion blur, time and
 * weather changers, overlays, boss bars, scoreboard, own nametag, chat timestamps, no menu blur),
 * and the rules under them: Freelook.turn, Spring's long frames, the 12-hour chat stamp.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltavel.config.Config;
import com.beltavel.latest.LatestMods;
import com.beltavel.module.GameMods;
import com.beltavel.ui.Spring;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ViewModsTest {
    @TempDir Path dir;

    /** A game whose config/beltavel.json holds this, as a player's earlier session would have left it. */
    private GameProcess game(String config) throws Exception {
        GameProcess.writeConfig(dir, config);
        return new GameProcess(dir);
    }

    /** In a world: the menu key, "Mods" in the editor's hub, a category pill; then the clicks. */
    static List<String> mods(String pill, String... clicks) {
        List<String> lines = new ArrayList<>(List.of("press 344", "tick 2", "release 344", "click 203 157",
                "tick 10", "click " + pill + " 74", "tick 10"));
        for (String click : clicks) lines.addAll(List.of("click " + click, "tick 2"));
        return lines;
    }

    /** The menu key again closes the mod menu back to the game. */
    static final List<String> CLOSE = List.of("press 344", "tick 2", "release 344", "tick 20");

    static String[] lines(Object... parts) {
        return Stream.of(parts).flatMap(p -> p instanceof List<?> l ? l.stream().map(String::valueOf)
                : Stream.of((String) p)).toArray(String[]::new);
    }

    @Test void toggleSprintAndSneakStayOnAfterTheKeyIsLetGo() throws Exception {
        List<String> out = game("{\"mods\": {\"status\": {\"enabled\": true}}}").run(lines("world", "tick 2",
                mods("150", "181 101", "291 101"), CLOSE,
                "press 87", "press 341", "tick 2", "release 341", "tick 3", "texts",
                "press 340", "tick 2", "release 340", "tick 3", "texts"));
        List<String> options = GameProcess.tagged(out, "[option]");
        assertTrue(options.contains("toggleSprint: false -> true"), options.toString());
        assertTrue(options.contains("toggleCrouch: false -> true"), options.toString());
        List<String> texts = GameProcess.tagged(out, "[text]");
        assertTrue(texts.stream().anyMatch(t -> t.endsWith(" Sprinting")), texts.toString());
        assertTrue(texts.stream().anyMatch(t -> t.endsWith(" Sneaking")), texts.toString());
    }

    @Test void customCrosshairIsDrawnAndTheVanillaOneSkipped() throws Exception {
        game("{\"mods\": {\"crosshair\": {\"enabled\": true, \"settings\": {\"color\": 2}}}}")
                .run("world", "tick 3", "shot c.png");
        BufferedImage shot = ImageIO.read(dir.resolve("screenshots/c.png").toFile());
        assertEquals(0xFF30D158, shot.getRGB(427, 230)); // the green top arm
        assertEquals(0xFF000000, shot.getRGB(427, 240)); // the vanilla cross would be white here
    }

    @Test void zoomNarrowsTheViewWithSmoothCameraWhileCIsHeld() throws Exception {
        List<String> views = GameProcess.tagged(new GameProcess(dir).run("world", "tick 2", "press 67", "tick 25",
                "mouse 10 0", "tick 8", "release 67", "tick 25", "mouse 20 0", "tick 1"), "[view]");
        List<Float> fov = views.stream().map(v -> Float.parseFloat(v.split(" ")[1])).toList();
        assertTrue(fov.stream().allMatch(f -> f >= 17.5f && f <= 70f), views.toString());
        assertTrue(views.contains("fov 17.5 camera 0.0/0.0 player 0.0/0.0"), views.toString()); // 70 / level 4
        // smooth camera: the first frame after the mouse moved turns part of the way (3 degrees)
        String first = views.stream().filter(v -> !v.endsWith("player 0.0/0.0")).findFirst().orElseThrow();
        assertTrue(first.startsWith("fov 17.5 ") && !first.endsWith("player 3.0/0.0"), views.toString());
        assertTrue(views.contains("fov 17.5 camera 3.0/0.0 player 3.0/0.0"), views.toString());
        // released: the view widens back and the mouse turns at once again
        assertEquals("fov 70.0 camera 3.0/0.0 player 3.0/0.0", views.get(views.size() - 2));
        assertEquals("fov 70.0 camera 6.0/0.0 player 6.0/0.0", views.get(views.size() - 1));
    }

    @Test void freelookTurnsTheCameraAndNotThePlayerWhileAltIsHeld() throws Exception {
        List<String> out = game("{\"mods\": {\"freelook\": {\"enabled\": true}}}").run("world", "tick 2",
                "mouse 10 0", "tick 1", "press 342", "tick 2", "mouse 30 5", "tick 2", "release 342", "tick 2");
        assertEquals(List.of("perspective: first_person -> third_person_back",
                "perspective: third_person_back -> first_person"), GameProcess.tagged(out, "[option]"));
        List<String> views = GameProcess.tagged(out, "[view]");
        assertTrue(views.contains("fov 70.0 camera 9.0/1.5 player 3.0/0.0"), views.toString());
        assertEquals("fov 70.0 camera 3.0/0.0 player 3.0/0.0", views.get(views.size() - 1));
    }

    @Test void fpsBoostAndNoHurtTiltWriteTheirOptions() throws Exception {
        // FPS boost is on by default and pushes its values on the 40th world tick; PvP's 4th card is
        // No hurt tilt, FPS's first FPS boost (switched off).
        List<String> out = new GameProcess(dir).run(lines("world", "tick 45",
                mods("150", "181 143"), "click 205 74", "tick 10", "click 181 119", "tick 2"));
        assertEquals(List.of("particles: all -> decreased", "renderClouds: fancy -> off",
                "entityShadows: true -> false", "biomeBlendRadius: 2 -> 0", "entityDistanceScaling: 1.0 -> 0.75",
                "damageTiltStrength: 1.0 -> 0.0",
                "particles: decreased -> all", "renderClouds: off -> fancy", "entityShadows: false -> true",
                "biomeBlendRadius: 0 -> 2", "entityDistanceScaling: 0.75 -> 1.0"), GameProcess.tagged(out, "[option]"));
    }

    @Test void visualExtrasChangeWhatTheWorldAndHudShow() throws Exception {
        List<String> out = game("{\"mods\": {\"overlays\": {\"enabled\": true, \"settings\": {\"pumpkin\": true,"
                + " \"bossbar\": true}}, \"scoreboard\": {\"enabled\": true}, \"chattime\": {\"enabled\": true},"
                + " \"timechanger\": {\"enabled\": true, \"settings\": {\"time\": 1}}, \"weather\": {\"enabled\": true,"
                + " \"settings\": {\"weather\": 2}}, \"worldtime\": {\"enabled\": true}, \"lightlevel\": {\"enabled\":"
                + " true}, \"ownname\": {\"enabled\": true}, \"freelook\": {\"enabled\": true}, \"nomenublur\":"
                + " {\"enabled\": true}}}").run(lines("world", "equip head carved_pumpkin", "effect nausea 1 30",
                mods("258", "291 101"), CLOSE, // motion blur, switched on in the menu
                "chat hello", "texts", "shot v.png", "press 342", "tick 2", "texts"));
        assertTrue(GameProcess.tagged(out, "[chat]").get(0).matches("\\[\\d\\d:\\d\\d] hello"), out.toString());
        assertTrue(GameProcess.tagged(out, "[option]").contains("menuBackgroundBlurriness: 5 -> 0"));
        List<String> texts = GameProcess.tagged(out, "[text]").stream().map(t -> t.split(" ", 3)[2]).toList();
        assertFalse(texts.contains("Boss") || texts.contains("Scoreboard"), texts.toString());
        // noon (12:00) in a storm (light 10 instead of 15); "Player" is the own nametag in third person
        assertTrue(texts.containsAll(List.of("12:00", "Light 10", "Player")), texts.toString());
        BufferedImage shot = ImageIO.read(dir.resolve("screenshots/v.png").toFile());
        assertEquals(0xFF000000, shot.getRGB(427, 200)); // no purple portal swirl over the view
        assertEquals(0xFF000000, shot.getRGB(840, 380)); // no orange pumpkin frame
        String errors = Files.readString(dir.resolve("stderr.log"));
        assertFalse(errors.contains("Couldn't compile") || errors.contains("Exception"), errors);
        assertTrue(JsonParser.parseString(GameProcess.config(dir)).getAsJsonObject().getAsJsonObject("mods")
                .getAsJsonObject("motionblur").get("enabled").getAsBoolean());
    }

    @Test void freelookTurnKeepsPitchBetweenStraightUpAndDown() {
        GameMods.Freelook.yaw = 350;
        GameMods.Freelook.pitch = 85;
        GameMods.Freelook.turn(100, 100);
        assertEquals(365f, GameMods.Freelook.yaw); // not wrapped
        assertEquals(90f, GameMods.Freelook.pitch);
        GameMods.Freelook.turn(0, -2000);
        assertEquals(-90f, GameMods.Freelook.pitch);
    }

    @Test void springSettlesThroughALongFrameWithoutOvershoot() {
        // Zoom's spring: a stalled frame of 5 s is cut into small steps rather than blowing up,
        // and at 20 frames a second it winds in without passing its target.
        assertEquals(1f, Spring.smooth(0).target(1).update(5f), 1e-3f);
        Spring s = Spring.smooth(0).target(1);
        for (int i = 0; i < 40; i++) assertTrue(s.update(0.05f) <= 1f);
        assertEquals(1f, s.value(), 1e-3f);
    }

    @Test void chatStampInTwelveHourFormat() {
        LatestMods.ChatTime chatTime = new LatestMods.ChatTime();
        Config.get().mod("chattime", false).settings.put("format", 1);
        String line = chatTime.stamp(class_2561.method_43470("hi")).getString();
        assertTrue(line.matches("\\[(1[0-2]|[1-9]):[0-5]\\d [AP]M] hi"), line);
    }
}
