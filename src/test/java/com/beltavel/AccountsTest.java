/*
 * Job 10, Accounts: the title screen's account chip lists the offline and Microsoft accounts from
 * the launcher's file (-Dbeltavel.accounts; an undashed uuid is read, a bad one drops only that
 * entry); a Microsoft account shows the note, an offline one is installed as the user and its id
 * is written to account-switch.json beside the file.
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

class AccountsTest {
    @TempDir Path dir;

    @Test void microsoftAccountShowsTheNoteAndAnOfflineOneIsSwitchedTo() throws Exception {
        Path accounts = dir.resolve("launcher/accounts.json");
        Files.createDirectories(accounts.getParent());
        Files.writeString(accounts, """
                {"accounts": [
                 {"id": "a2", "type": "offline", "name": "Steve", "uuid": "8667ba71b85a4004af54457a9734eed7"},
                 {"id": "a3", "type": "msa", "name": "Alex", "uuid": "ec561538-f3fd-461d-aff5-086b22154bce"},
                 {"id": "a4", "type": "offline", "name": "Broken", "uuid": "not-a-uuid"}]}""");
        // The chip, then (once the list has settled) Alex's row, then Steve's: both rows lie over
        // the singleplayer tile, which must not take the clicks.
        List<String> out = new GameProcess(dir).with("beltavel.accounts", accounts.toString()).run(
                "tick 20", "click 230 12", "tick 10", "texts", "click 170 70", "tick 2", "texts",
                "click 170 50", "tick 10", "texts");
        List<String> texts = GameProcess.tagged(out, "[text]");
        assertTrue(texts.stream().anyMatch(t -> t.matches("\\d+ [4-9]\\d Steve"))
                && texts.stream().anyMatch(t -> t.endsWith(" Microsoft")), texts.toString());
        assertFalse(texts.stream().anyMatch(t -> t.endsWith("Broken")), texts.toString());
        assertTrue(texts.stream().anyMatch(t -> t.endsWith("Switch Microsoft accounts in ...")), texts.toString());
        assertEquals(List.of("WindTitleScreen"), GameProcess.tagged(out, "[screen]"));
        // The chip on the top bar names the new user.
        assertTrue(texts.stream().anyMatch(t -> t.matches("\\d+ 1\\d Steve")), texts.toString());
        assertEquals("{\"select\":\"a2\"}", Files.readString(accounts.resolveSibling("account-switch.json")));
    }
}
