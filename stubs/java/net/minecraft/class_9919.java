/* Stand-in for Minecraft 1.21.11's frame-rate limiter (class_9919): the frame rate the game may
 * run at right now. Menus outside a world are capped at 60; otherwise the configured limit
 * (field_52732) applies. */
package net.minecraft;

public class class_9919 {
    private static final int MENU_LIMIT = 60;

    private final class_310 client;
    /** The configured maximum frame rate. */
    private int field_52732 = 120;

    public class_9919(class_310 client) {
        this.client = client;
    }

    public int method_61937() {
        if (client.field_1687 == null && client.field_1755 != null) return MENU_LIMIT;
        return field_52732;
    }
}
