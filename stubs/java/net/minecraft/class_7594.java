/* Stand-in for Minecraft 1.21.11's MessageHandler (class_7594): where messages from the server
 * arrive. A game message (method_44736 with overlay false) goes to the chat HUD; overlay (action
 * bar) messages are not shown by the stand-in. */
package net.minecraft;

public class class_7594 {
    private final class_310 client;

    public class_7594(class_310 client) {
        this.client = client;
    }

    public void method_44736(class_2561 message, boolean overlay) {
        if (overlay) return;
        client.field_1705.method_1743().method_1812(message);
    }
}
