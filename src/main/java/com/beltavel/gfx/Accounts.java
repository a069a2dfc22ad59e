/*
 * Lists accounts from a JSON file whose path comes from the beltavel.accounts system property,
 * re-reading it only when its modification time changes. When no file is set or it yields nothing,
 * the current user from class_310.method_1551().method_1548() is offered as one offline account
 * with an empty id. switchTo() accepts only offline accounts, installs a new user through
 * MinecraftUserAccessor, then writes the chosen id to account-switch.json beside the accounts
 * file.
 */
package com.beltavel.gfx;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.beltavel.mixin.MinecraftUserAccessor;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_320;

/** Accounts listed by the launcher, and switching between them. */
public final class Accounts {
    public record Account(String id, String type, String name, UUID uuid) {
        public boolean offline() { return "offline".equals(type); }
    }

    private static final Path FILE = path();
    /**
     * Starts at -1 so the first all() call always reads the file.
     */
    private static long seen = -1;
    private static List<Account> cached = List.of();

    private Accounts() {}

    private static Path path() {
        String p = System.getProperty("beltavel.accounts");
        return p == null || p.isBlank() ? null : Path.of(p);
    }

    /** Reloads when the accounts file changes; falls back to the current user when none are listed. */
    public static List<Account> all() {
        if (FILE != null) {
            try {
                long modified = Files.getLastModifiedTime(FILE).toMillis();
                // A read or parse failure leaves both seen and the previous list untouched, so the
                // next call tries again.
                if (modified != seen) { cached = read(); seen = modified; }
            } catch (Exception ignored) {}
        }
        if (!cached.isEmpty()) return cached;
        class_320 user = class_310.method_1551().method_1548();
        // The empty id makes tellLauncher skip this fallback account.
        return List.of(new Account("", "offline", user.method_1676(), user.method_44717()));
    }

    private static List<Account> read() throws Exception {
        JsonObject json = JsonParser.parseString(Files.readString(FILE, StandardCharsets.UTF_8)).getAsJsonObject();
        var list = new ArrayList<Account>();
        JsonArray accounts = json.getAsJsonArray("accounts");
        if (accounts == null) return list;
        for (var e : accounts) {
            JsonObject a = e.getAsJsonObject();
            // A malformed entry, such as one with a missing field or a bad uuid, is dropped alone
            // instead of failing the whole list.
            try {
                list.add(new Account(a.get("id").getAsString(), a.get("type").getAsString(),
                        a.get("name").getAsString(), uuid(a.get("uuid").getAsString())));
            } catch (Exception ignored) {}
        }
        return list;
    }

    private static UUID uuid(String s) {
        // A 32-character undashed id is split 8-4-4-4-12 so UUID.fromString accepts it; other
        // lengths pass through unchanged.
        if (s.length() == 32) s = s.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5");
        return UUID.fromString(s);
    }

    public static boolean current(Account account) {
        class_320 user = class_310.method_1551().method_1548();
        // Both uuid and name must match, so the same uuid under another name is not current.
        return account.uuid().equals(user.method_44717()) && account.name().equals(user.method_1676());
    }

    /** Switch to an offline account and tell the launcher which one was selected. */
    public static boolean switchTo(Account account) {
        // Only offline accounts can be switched here; any other type returns false and changes
        // nothing.
        if (!account.offline()) return false;
        var user = new class_320(account.name(), account.uuid(), "0", Optional.empty(), Optional.empty());
        ((MinecraftUserAccessor) class_310.method_1551()).beltavel$setUser(user);
        tellLauncher(account);
        return true;
    }

    private static void tellLauncher(Account account) {
        // Nothing is written without an accounts file or for the id-less fallback account.
        if (FILE == null || account.id().isEmpty()) return;
        try {
            JsonObject json = new JsonObject();
            json.addProperty("select", account.id());
            Files.writeString(FILE.resolveSibling("account-switch.json"), json.toString(), StandardCharsets.UTF_8);
        } catch (Exception ignored) {}
    }
}
