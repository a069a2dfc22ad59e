/*
 * Job 9, Recent worlds and servers: RecentMixin records each server joined through the connect
 * screen in config/beltavel-recent.json (one entry per address whatever its case, at most 20);
 * after a restart quick play on the title screen shows worlds and servers newest first, and a
 * server card rejoins.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecentTest {
    @TempDir Path dir;

    /** Pause, then the pause screen's leave button. */
    static final String LEAVE = "tick 2,press 256,tick 2,click 190 226,tick 2";

    @Test void joinedServersAndWorldsShowNewestFirstAfterARestartAndACardRejoins() throws Exception {
        StringBuilder old = new StringBuilder("[");
        for (int i = 20; i >= 1; i--) { // newest first, as the mod writes it
            old.append(i < 20 ? "," : "").append("{\"name\":\"Old ").append(i)
                    .append("\",\"address\":\"old").append(i).append(".example\",\"time\":").append(i).append('}');
        }
        Files.createDirectories(dir.resolve("config"));
        Path recent = dir.resolve("config/beltavel-recent.json");
        Files.writeString(recent, old + "]");

        GameProcess game = new GameProcess(dir);
        game.run(String.join(",", "join play.example.net Old Name", LEAVE, "world Alpha", LEAVE,
                "join PLAY.EXAMPLE.NET Example SMP", LEAVE).split(","));

        List<String> texts = GameProcess.tagged(game.run("tick 20", "texts"), "[text]");
        List<String> names = texts.stream().map(t -> t.split(" ", 3)[2]).toList();
        int server = names.indexOf("Example SMP"), world = names.indexOf("Alpha"), oldest = names.indexOf("Old 20");
        assertTrue(server > names.indexOf("Quick play") && server < world && world < oldest, names.toString());
        assertFalse(names.contains("Old Name") || names.contains("Old 19"), names.toString());

        String[] card = texts.get(server).split(" ");
        List<String> out = game.run("tick 20", "click " + (Integer.parseInt(card[0]) + 5) + " "
                + (Integer.parseInt(card[1]) + 3), "tick 3");
        List<String> screens = GameProcess.tagged(out, "[screen]");
        assertEquals(List.of("class_412", "null"), screens.subList(screens.size() - 2, screens.size()));

        String file = Files.readString(recent);
        assertEquals(20, file.split("\"address\"").length - 1, file);
        assertTrue(file.startsWith("[{\"name\":\"Example SMP\",\"address\":\"PLAY.EXAMPLE.NET\""), file);
        assertFalse(file.contains("Old Name") || file.contains("old1.example"), file);
    }
}
