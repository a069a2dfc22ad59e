/* Stand-in for Minecraft 1.21.11's PlayerManager (class_3324): the server's players by id. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_3324 {
    private final Map<UUID, class_3222> players = new HashMap<>();

    public class_3222 method_14602(UUID id) {
        return players.get(id);
    }

    /** A player joined. */
    void join(UUID id) {
        players.put(id, new class_3222(id));
    }
}
