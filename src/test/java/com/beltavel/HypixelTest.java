/*
 * Job 20, Auto GG, Auto GL and Lobby filter through the chat hook (ChatMixin): nothing happens on
 * a lookalike host; on a Hypixel host (any case, with a port and a trailing dot) lobby join and
 * Mystery Box lines are hidden, an end-of-game line makes Auto GG say gg 900 ms later and the
 * start line makes Auto GL (switched on in the config) say its chosen word; a second game end
 * within the 15 s cooldown says nothing.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HypixelTest {
    @TempDir Path dir;

    @Test void hidesLobbySpamAndSaysGgAndGlOnlyOnHypixel() throws Exception {
        GameProcess.writeConfig(dir,
                "{\"mods\": {\"autogl\": {\"enabled\": true, \"settings\": {\"text\": 2}}}}");
        List<String> out = new GameProcess(dir).run(
                "join hypixel.net.evil.example", "chat [VIP] Ann joined the lobby!", "chat Winner: Red", "tick 25",
                "join MC.Hypixel.NET.:25565", "chat [MVP+] Bo joined the lobby!", "chat You found a Mystery Box!",
                "chat +25 Experience", "chat Reward Summary extra", "tick 25", "chat Reward Summary",
                "chat The game starts in 1 second!", "tick 25", "chat Winner: Blue", "tick 25");
        assertEquals(List.of("[VIP] Ann joined the lobby!", "Winner: Red", "+25 Experience", "Reward Summary extra",
                "Reward Summary", "The game starts in 1 second!", "Winner: Blue"), GameProcess.tagged(out, "[chat]"));
        assertEquals(List.of("gg", "Good luck"), GameProcess.tagged(out, "[say]"));
        // Said after the real end line, not after the one with more text on it.
        assertTrue(out.indexOf("[say] gg") > out.indexOf("[chat] Reward Summary"));
    }
}
