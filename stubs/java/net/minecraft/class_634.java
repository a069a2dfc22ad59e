/* Stand-in for Minecraft 1.21.11's ClientPlayNetworkHandler (class_634): the connection to the
 * integrated or remote server. It keeps the tab list (class_640 entries by player id) and sends
 * what the player says: chat prints "[say] TEXT", a command "[command] TEXT". */
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private final Map<UUID, class_640> players = new LinkedHashMap<>();
    private final class_632 advancements = new class_632();

    public class_634(class_310 client) {
    }

    public class_640 method_2871(UUID id) {
        return players.get(id);
    }

    public Collection<class_640> method_2880() {
        return Collections.unmodifiableCollection(players.values());
    }

    /** Adds or replaces a tab list entry. */
    public void addEntry(class_640 entry) {
        players.put(entry.method_2966().id(), entry);
    }

    public class_632 method_2869() {
        return advancements;
    }

    /** Sends a chat message. */
    public void method_45729(String message) {
        System.out.println("[say] " + message);
    }

    /** Sends a command (without its slash). */
    public void method_45730(String command) {
        System.out.println("[command] " + command);
    }
}
