/* Stand-in for Minecraft 1.21.11's AbstractClientPlayerEntity (class_742): a player on the client side, whose skin textures are the default skin for its UUID. */
package net.minecraft;

import java.util.UUID;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 world, String name, UUID uuid) {
        super(world, name, uuid);
    }

    /** The skin textures (the mod's SkinMixin adjusts the cape at return). */
    public class_8685 method_52814() {
        return class_1068.method_4648(method_5667());
    }
}
