/*
 * Job 26, Friends page: with the launcher's folder (-Dbeltavel.friends) the page lists state.json's
 * friends (incoming, online, offline, then the rest; by name within each), sends accept, decline
 * (remove), add (only an 8-character code, upper-cased), open and send requests to outbox/, shows
 * the thread the state holds open with a compose row (none for an official account), and a later
 * state with a newer message raises the friend-alert toast in the HUD.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FriendsTest {
    @TempDir Path dir;

    static String state(int amyLatest) {
        return "{\"updated\": " + System.currentTimeMillis() + ", \"code\": \"MYCODE12\", \"friends\": ["
                + "{\"code\": \"AMY00001\", \"name\": \"amy\", \"status\": \"friend\", \"latest\": " + amyLatest + "},"
                + "{\"code\": \"BOB00001\", \"name\": \"Bob\", \"status\": \"friend\", \"online\": true,"
                + " \"activity\": {\"title\": \"Playing Bedwars\"}},"
                + "{\"code\": \"CAR00001\", \"name\": \"Carl\", \"status\": \"friend\", \"online\": true},"
                + "{\"code\": \"DAN00001\", \"name\": \"Dan\", \"status\": \"outgoing\"},"
                + "{\"code\": \"ZED00001\", \"name\": \"Zed\", \"status\": \"incoming\"},"
                + "{\"code\": \"WIN00001\", \"name\": \"Wind Team\", \"status\": \"friend\", \"official\": true,"
                + " \"online\": true}], \"messages\": [{\"mine\": false, \"text\": \"hey there\"},"
                + " {\"mine\": true, \"text\": \"hello Bob\"}], \"open\": \"BOB00001\"}";
    }

    static List<String> outbox(Path box) throws Exception {
        try (Stream<Path> files = Files.list(box)) {
            return files.filter(f -> f.toString().endsWith(".json")).sorted(Comparator.comparingInt(f -> Integer.parseInt(f.getFileName().toString()
                    .replaceAll(".*-|\\.json", "")))).map(f -> {
                        try { return Files.readString(f); } catch (Exception e) { throw new AssertionError(e); }
                    }).toList();
        }
    }

    @Test void listsFriendsAnswersAddsChatsAndToastsANewMessage() throws Exception {
        Path folder = dir.resolve("friends"), box = folder.resolve("outbox");
        Files.createDirectories(folder);
        Files.writeString(folder.resolve("state.json"), state(1000));
        // The launcher's part: once the message is sent, a new state carries a newer one from amy.
        CompletableFuture<Void> launcher = CompletableFuture.runAsync(() -> {
            try {
                while (!Files.isDirectory(box) || outbox(box).stream().noneMatch(r -> r.contains("\"send\""))) {
                    Thread.sleep(20);
                }
                Files.writeString(folder.resolve("state.json"), state(2000));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Mods tile, Friends in the rail; accept and decline on Zed's row; add box; Wind Team's
        // row, then Bob's and the compose row; then into a world.
        List<String> out = new GameProcess(dir).with("beltavel.friends", folder.toString()).run(
                "tick 20", "click 250 150", "tick 20", "click 40 80", "tick 20", "texts",
                "mouse 120 110", "tick 5", "click 183 113", "tick 5", "click 199 113",
                "click 150 92", "type abc", "press 257", "type de1234", "press 257",
                "click 125 183", "tick 5", "texts", "click 125 135", "tick 5", "texts",
                "click 300 217", "type see you", "press 257", "tick 1", "world", "tick 30", "texts");
        launcher.cancel(true);
        List<String> texts = GameProcess.tagged(out, "[text]").stream().map(t -> t.split(" ", 3)[2]).toList();
        // Each page frame's texts start at "Your code": the list, Wind Team's chat, Bob's chat.
        List<Integer> at = IntStream.range(0, texts.size()).filter(i -> texts.get(i).equals("Your code"))
                .boxed().toList();
        int list = at.get(0), official = at.get(1), bob = at.get(2);
        assertEquals(List.of("MYCODE12", "Add by friend code", "Zed", "Wants to be friends", "Bob",
                "Playing Bedwars", "Carl", "Online", "Wind Team", "Online", "amy", "Offline"),
                texts.subList(list + 1, list + 13));
        // Wind Team's chat: read-only, and without Bob's thread, the one the state holds open.
        assertTrue(texts.subList(official, bob).stream().noneMatch(t -> t.equals("Message Wind Team")
                || t.equals("hey there")), texts.toString());
        assertTrue(texts.subList(bob, texts.size()).containsAll(List.of("hey there", "hello Bob", "Message Bob")));
        assertTrue(texts.contains("amy sent you a message"), texts.toString());
        assertEquals(List.of("{\"action\":\"accept\",\"code\":\"ZED00001\"}", "{\"action\":\"remove\",\"code\":\"ZED00001\"}",
                "{\"action\":\"add\",\"code\":\"ABCDE123\"}", "{\"action\":\"open\",\"code\":\"WIN00001\"}",
                "{\"action\":\"open\",\"code\":\"BOB00001\"}",
                "{\"action\":\"send\",\"code\":\"BOB00001\",\"text\":\"see you\"}"), outbox(box));
    }
}
