/*
 * Job 13, Themes: with the launcher's sync file (-Dbeltavel.sync) the game starts in its theme;
 * picking a swatch in the mod menu's Settings writes the file; the launcher changing the file is
 * picked up by the poll and crossfaded in; once the file says sync is off, the game keeps its own
 * theme and stops writing the file.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThemeSyncTest {
    @TempDir Path dir;

    @Test void followsAndWritesTheLaunchersThemeWhileSyncIsOn() throws Exception {
        Path sync = dir.resolve("sync.json");
        String off = "{\"sync\":false,\"theme\":\"copper\"}";
        Files.writeString(sync, "{\"sync\":true,\"theme\":\"ember\"}");
        // The launcher: answers the game's pick with Forest, then turns sync off.
        var launcher = CompletableFuture.supplyAsync(() -> {
            try {
                String published = "";
                for (int i = 0; i < 3000 && !published.contains("deep-sea"); i++) {
                    Thread.sleep(20);
                    published = Files.readString(sync);
                }
                Thread.sleep(20);
                Files.writeString(sync, "{\"theme\":\"moss\"}");
                Path shot = dir.resolve("screenshots/moss.png");
                for (int i = 0; i < 3000 && !Files.exists(shot); i++) Thread.sleep(20);
                Thread.sleep(20);
                Files.writeString(sync, off);
                return published;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        List<String> out = new GameProcess(dir).with("beltavel.sync", sync.toString()).run("tick 25",
                "click 255 130", "tick 12", "click 31 96", "tick 12", "texts", "shot ember.png",
                "click 224 101", "tick 40", "shot moss.png", "tick 40", "texts", "shot kept.png",
                "click 279 101", "tick 2", "click 402 23", "tick 15");
        String published = launcher.get(10, TimeUnit.SECONDS);
        assertTrue(published.contains("\"theme\":\"deep-sea\"") && published.contains("\"from\":\"game\""));
        assertEquals(off, Files.readString(sync));
        assertTrue(GameProcess.config(dir).contains("\"theme\": \"ember\""));
        List<List<String>> texts = ScreenTexts.batches(out);
        assertTrue(texts.get(0).contains("Theme synced with the launcher"));
        assertTrue(texts.get(1).contains("Theme kept in this game"));

        // The selected swatch is filled with its accent: Sunset's orange, then Forest's green.
        int[] sunset = ScreenTexts.pixel(dir, "ember.png", 257, 110);
        assertTrue(sunset[0] > sunset[1] + 60, "Sunset selected");
        for (String shot : List.of("moss.png", "kept.png")) {
            int[] forest = ScreenTexts.pixel(dir, shot, 312, 110);
            assertTrue(forest[1] > forest[0] + 60, "Forest selected in " + shot);
        }
    }
}
