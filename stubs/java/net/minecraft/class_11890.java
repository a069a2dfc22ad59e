/* Stand-in for Minecraft 1.21.11's Avatar entity (class_11890): a living entity drawn with a player model (players), 0.6 x 1.8 blocks. */
package net.minecraft;

import java.util.UUID;

public abstract class class_11890 extends class_1309 {
    protected class_11890(class_638 world, String name, UUID uuid) {
        super(world, name, uuid, 0.6, 1.8);
    }
}
