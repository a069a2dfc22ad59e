/* Stand-in for Minecraft 1.21.11's ChatHud (class_338): the chat lines shown in the HUD. Adding a
 * line (method_1812) keeps it and prints "[chat] TEXT". */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private static final int MAX_LINES = 100;

    private final List<class_2561> lines = new ArrayList<>();

    public class_338(class_310 client) {
    }

    /** Adds a message line. */
    public void method_1812(class_2561 message) {
        lines.add(0, message);
        if (lines.size() > MAX_LINES) lines.remove(lines.size() - 1);
        System.out.println("[chat] " + message.getString());
    }
}
