/* Stand-in for Minecraft 1.21.11's KeyBinding (class_304): a named binding to a GLFW key code that
 * is pressed while its key is held in the game (no screen open). */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String id;
    private final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String id, int code) {
        this.id = id;
        this.code = code;
        ALL.add(this);
    }

    public boolean method_1434() {
        return pressed;
    }

    /** True once for each press not yet consumed. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** Updates every binding on this key. */
    static void onKey(int code, boolean down) {
        for (class_304 binding : ALL) {
            if (binding.code != code) continue;
            if (down && !binding.pressed) binding.timesPressed++;
            binding.pressed = down;
        }
    }

    /** Releases every binding (a screen opened over the game). */
    static void releaseAll() {
        for (class_304 binding : ALL) {
            binding.pressed = false;
            binding.timesPressed = 0;
        }
    }

    @Override
    public String toString() {
        return id;
    }
}
