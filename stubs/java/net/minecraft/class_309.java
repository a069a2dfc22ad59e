/* Stand-in for Minecraft 1.21.11's Keyboard (class_309): key and character events. Keys go to the
 * open screen; with no screen open the game handles them (Escape pauses, key bindings follow their
 * keys). Every key's held state is recorded for class_3675.method_15987. Also the clipboard. */
package net.minecraft;

public class class_309 {
    private static final int ESCAPE = 256;

    private final class_310 client;
    private String clipboard = "";

    public class_309(class_310 client) {
        this.client = client;
    }

    public void method_1455(String text) {
        clipboard = text == null ? "" : text;
    }

    /** A key went down (or up). */
    public void onKey(int key, boolean down) {
        class_3675.setHeld(key, down);
        class_437 screen = client.field_1755;
        if (!down) {
            class_304.onKey(key, false);
            return;
        }
        if (screen != null) {
            screen.method_25404(new class_11908(key, 0, modifiers()));
            return;
        }
        class_304.onKey(key, true);
        if (key == ESCAPE && client.field_1687 != null) client.method_1507(new class_433(true));
    }

    /** A typed character. */
    public void onChar(int codePoint) {
        class_437 screen = client.field_1755;
        if (screen != null) screen.method_25400(new class_11905(codePoint, modifiers()));
    }

    /** GLFW modifier bits of the held shift, control, alt and super keys. */
    private static int modifiers() {
        int mods = 0;
        if (held(340) || held(344)) mods |= 1;
        if (held(341) || held(345)) mods |= 2;
        if (held(342) || held(346)) mods |= 4;
        if (held(343) || held(347)) mods |= 8;
        return mods;
    }

    private static boolean held(int key) {
        return class_3675.method_15987(null, key);
    }
}
