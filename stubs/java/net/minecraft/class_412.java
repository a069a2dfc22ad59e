/* Stand-in for Minecraft 1.21.11's ConnectScreen (class_412): shown while connecting to a server.
 * There is no network: the connection to the given address completes on the screen's first tick,
 * after which the client is in that server's world with the player in the tab list. Until then it
 * shows "Connecting to the server..."; Escape cancels back to the parent screen. */
package net.minecraft;

public class class_412 extends class_437 {
    private final class_642 entry;
    private boolean done;

    private class_412(class_437 parent, class_642 entry) {
        super(class_2561.method_43471("connect.connecting"), parent);
        this.entry = entry;
    }

    /** Opens the connect screen and starts connecting. */
    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 entry,
                                    boolean quickPlay, class_9112 cookies) {
        client.method_1507(new class_412(parent, entry));
    }

    @Override
    public void method_25393() {
        if (done) return;
        done = true;
        field_22787.connectTo(entry);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        drawCentered(context, "Connecting to the server...", field_22789 / 2, field_22790 / 2 - 4, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        done = true;
        super.method_25419();
    }
}
