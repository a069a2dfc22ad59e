/*
 * Stand-in for Minecraft 1.21.11's ServerList (class_641): the saved multiplayer servers, kept in
 * `servers.json` in the game folder as [{"name", "ip", "icon"?(base64 PNG)}]. method_2981 loads,
 * method_2987 saves; entries are read, added, removed, swapped and replaced in place.
 */
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class class_641 {
    private final class_310 client;
    private final List<class_642> field_3749 = new ArrayList<>();

    public class_641(class_310 client) {
        this.client = client;
    }

    private Path file() {
        return new File(client.field_1697, "servers.json").toPath();
    }

    /** Loads the list from servers.json (an absent or unreadable file gives an empty list). */
    public void method_2981() {
        field_3749.clear();
        Path file = file();
        if (!Files.isRegularFile(file)) return;
        try {
            for (JsonElement e : JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (!o.has("ip")) continue;
                String address = o.get("ip").getAsString();
                String name = o.has("name") ? o.get("name").getAsString() : address;
                class_642 server = new class_642(name, address, class_642.class_8678.field_45611);
                if (o.has("icon")) {
                    try {
                        server.favicon = Base64.getDecoder().decode(o.get("icon").getAsString());
                    } catch (IllegalArgumentException ignored) {
                        server.favicon = null;
                    }
                }
                field_3749.add(server);
            }
        } catch (Exception e) {
            System.err.println("servers.json: cannot read: " + e);
        }
    }

    /** Writes the list to servers.json (through a temporary file). */
    public void method_2987() {
        JsonArray out = new JsonArray();
        for (class_642 server : field_3749) {
            JsonObject o = new JsonObject();
            o.addProperty("name", server.field_3752);
            o.addProperty("ip", server.field_3761);
            if (server.favicon != null) o.addProperty("icon", Base64.getEncoder().encodeToString(server.favicon));
            out.add(o);
        }
        try {
            Path file = file();
            Path temp = file.resolveSibling("servers.json.tmp");
            Files.writeString(temp, out.toString(), StandardCharsets.UTF_8);
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            System.err.println("servers.json: cannot write: " + e);
        }
    }

    public class_642 method_2982(int index) {
        return field_3749.get(index);
    }

    /** The first entry with this address, or null. */
    public class_642 method_44295(String address) {
        for (class_642 server : field_3749) {
            if (server.field_3761 != null && server.field_3761.equals(address)) return server;
        }
        return null;
    }

    public int method_2984() {
        return field_3749.size();
    }

    /** Host: appends an entry (the multiplayer screen's Add Server). */
    public void add(class_642 server) {
        field_3749.add(server);
    }

    public void method_2983(class_642 server) {
        field_3749.remove(server);
    }

    /** Swaps two entries. */
    public void method_2985(int first, int second) {
        class_642 a = field_3749.get(first);
        field_3749.set(first, field_3749.get(second));
        field_3749.set(second, a);
    }

    /** Replaces the entry at an index. */
    public void method_2980(int index, class_642 server) {
        field_3749.set(index, server);
    }
}
