/*
 * Job 27, PvP extras, switched on by a config file: reach and combo from attacks (combo cleared
 * when the player is hit, reach hidden once its hold time is up), hit sound, hit colour (its
 * overlay paint runs each tick without error), held item (the hand drawn moved left), static FOV
 * (sprinting keeps the field of view), no view bobbing, snaplook and quick chat on their keys.
 * Not covered: raw input (the stand-in's option is already on, as in the game) and low fire
 * (nothing in the stand-in world sets the player burning).
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PvpExtrasTest {
    @TempDir Path dir;

    @Test void pvpExtrasActOnAttacksKeysAndOptions() throws Exception {
        GameProcess.writeConfig(dir, """
                {"mods": {"reach": {"enabled": true, "settings": {"hold": 1}}, "combo": {"enabled": true},
                 "hitsound": {"enabled": true}, "hitcolor": {"enabled": true}, "staticfov": {"enabled": true},
                 "helditem": {"enabled": true, "settings": {"x": -50}}, "nobob": {"enabled": true},
                 "snaplook": {"enabled": true, "settings": {"key": "key.keyboard.v"}},
                 "quickchat": {"enabled": true, "settings": {"key1": "key.keyboard.g", "key2": "key.keyboard.h"}}}}""");
        List<String> out = new GameProcess(dir).run("world", "tick 2", "attack 3.5", "tick 1", "attack 2",
                "tick 1", "texts", "hurt", "tick 1", "texts", "tick 30", "texts",
                "press 87", "press 341", "tick 3", "release 341", "release 87", "shot hand.png",
                "press 86", "tick 2", "release 86", "tick 2", "press 71", "tick 1", "release 71", "press 72", "tick 1");
        List<List<String>> frames = frames(out);
        assertTrue(frames.get(0).contains("2.00 blocks") && frames.get(0).contains("2 combo"), frames.get(0).toString());
        assertTrue(frames.get(1).contains("2.00 blocks") && !frames.get(1).contains("2 combo"), frames.get(1).toString());
        assertFalse(frames.get(2).stream().anyMatch(t -> t.endsWith("blocks")), frames.get(2).toString());
        assertEquals(List.of("minecraft:entity.arrow.hit_player", "minecraft:entity.arrow.hit_player"),
                GameProcess.tagged(out, "[sound]"));
        assertTrue(GameProcess.tagged(out, "[view]").stream().allMatch(v -> v.startsWith("fov 70.0 ")));
        assertEquals(List.of("fovEffectScale: 1.0 -> 0.0", "bobView: true -> false",
                "perspective: first_person -> third_person_back", "perspective: third_person_back -> first_person"),
                GameProcess.tagged(out, "[option]").stream()
                        .filter(o -> o.matches("(fovEffectScale|bobView|perspective): .*")).toList());
        assertEquals(List.of("lobby"), GameProcess.tagged(out, "[command]"));
        assertEquals(List.of("gg"), GameProcess.tagged(out, "[say]"));
        // The bare hand is a skin-coloured quad, by default at x 598..789 of the 854 wide frame.
        var hand = ImageIO.read(dir.resolve("screenshots/hand.png").toFile());
        assertEquals(0xC89B7B, hand.getRGB(450, 420) & 0xFFFFFF);
        assertEquals(0, hand.getRGB(700, 420) & 0xFFFFFF);
        assertFalse(Files.readString(dir.resolve("stderr.log")).contains("Exception"));
    }

    /** The strings of each `texts` frame; every in-world frame starts with the same HUD string. */
    static List<List<String>> frames(List<String> out) {
        List<String> texts = GameProcess.tagged(out, "[text]");
        List<List<String>> frames = new ArrayList<>();
        for (String t : texts) {
            if (t.equals(texts.get(0))) frames.add(new ArrayList<>());
            frames.get(frames.size() - 1).add(t.replaceFirst("^\\d+ \\d+ ", ""));
        }
        return frames;
    }
}
