/* Stand-in for Minecraft 1.21.11's ServerPlayerEntity (class_3222): the server's side of a player,
 * its id and game mode. */
package net.minecraft;

import java.util.UUID;

public class class_3222 {
    private final UUID id;
    private class_1934 gameMode = class_1934.field_9215;

    public class_3222(UUID id) {
        this.id = id;
    }

    /** Changes the game mode; false when it already was that mode. */
    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        System.err.println("Game mode of " + id + ": " + gameMode + " -> " + mode);
        gameMode = mode;
        return true;
    }
}
