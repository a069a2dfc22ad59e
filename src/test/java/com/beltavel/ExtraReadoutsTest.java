/*
 * Job 4, Extra readouts (latest/LatestMods.java): with all 22 switched on by a config file, each
 * draws its readout in a world: reach, combo, looking at and target health after two hits; speed,
 * sprint status and direction while sprinting; item counter and durability alert from what is
 * worn; friend alerts from a message arriving in the launcher's friends state; and the rest.
 * Also the stopwatch key's cycle: start, stop (the reading holds), clear.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtraReadoutsTest {
    @TempDir Path dir;

    @Test void everyReadoutDraws() throws Exception {
        StringBuilder mods = new StringBuilder();
        for (String id : ("reach combo speedhud compass memory itemcounter daycounter session players"
                + " packdisplay frametime saturation status durabilityalert friendalerts biome lightlevel lookingat"
                + " chunk worldtime targethealth").split(" ")) {
            mods.append(mods.length() == 0 ? "" : ", ").append('"').append(id).append("\": {\"enabled\": true}");
        }
        mods.append(", \"stopwatch\": {\"enabled\": true, \"settings\": {\"key\": \"key.keyboard.k\"}}");
        GameProcess.writeConfig(dir, "{\"mods\": {" + mods + "}}");
        // The first friends state read is backlog; a newer message from Alex afterwards is news.
        Path friends = Files.createDirectories(dir.resolve("friends"));
        Files.writeString(friends.resolve("state.json"), state(1000));
        CompletableFuture.runAsync(() -> {
            try {
                for (int i = 0; i < 3000 && !Files.exists(dir.resolve("screenshots/sync.png")); i++) Thread.sleep(20);
                Files.writeString(friends.resolve("state.json"), state(2000));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        List<String> out = new GameProcess(dir).with("beltavel.friends", friends.toString())
                .run("world", "tick 25", "shot sync.png", "tick 25", "equip mainhand arrow",
                        "equip head diamond_helmet 350", "press 87", "press 341", "press 75", "tick 5", "release 75",
                        "attack 3.5", "tick 1", "attack 3.5", "tick 1", "texts",
                        // The stopwatch key: running, then stop (the reading holds), then clear.
                        "press 75", "tick 1", "release 75", "tick 1", "texts", "tick 4", "texts",
                        "press 75", "tick 1", "release 75", "tick 1", "texts");
        List<List<String>> frames = PvpExtrasTest.frames(out);
        List<String> texts = frames.get(0);
        for (String want : new String[] {"3.50 blocks", "2 combo", "(?!0\\.0 )\\d+\\.\\d b/s", "[NSEW]{1,2}  \\d+°",
                "\\d+ / \\d+ MB", "1 Arrows", "Day 1", "0:0[1-9]\\.\\d|0:00\\.[1-9]", "0:00:\\d\\d", "\\d+ online", "Default",
                "\\d+\\.\\d ms  worst \\d+", "\\d+\\.\\d saturation", "Sprinting", "Diamond Helmet 3%",
                "Alex sent you a message", "Plains", "Light \\d+", "Target", "Chunk -?\\d+, -?\\d+", "\\d\\d:\\d\\d",
                "18[.,]0 ❤"}) {
            assertTrue(texts.stream().anyMatch(t -> t.matches(want)), want + " in " + texts);
        }
        String stopped = stopwatch(frames.get(1));
        assertTrue(stopped != null && !stopped.equals("0:00.0"), frames.get(1).toString());
        assertEquals(stopped, stopwatch(frames.get(2)));
        assertEquals("0:00.0", stopwatch(frames.get(3)));
    }

    private static String stopwatch(List<String> frame) {
        return frame.stream().filter(t -> t.matches("\\d+:\\d\\d\\.\\d")).findFirst().orElse(null);
    }

    private static String state(long latest) {
        return "{\"updated\": " + System.currentTimeMillis() + ", \"code\": \"ME\", \"messages\": [],"
                + " \"friends\": [{\"code\": \"AX\", \"name\": \"Alex\", \"status\": \"friend\", \"latest\": " + latest + "}]}";
    }
}
