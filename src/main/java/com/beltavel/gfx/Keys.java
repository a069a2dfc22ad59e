/*
 * Reads keyboard and mouse state on demand and translates key codes to and from stored identifiers
 * and display names. pressed layers edge detection over down with one shared per-key map, and any
 * negative code, such as NONE, is treated as unbound by every key method.
 */
package com.beltavel.gfx;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_3675;

/** Raw key state + constants. Key codes are GLFW_KEY_* values used throughout the UI. */
public final class Keys {
    private Keys() {}

    // GLFW key codes used by the UI.
    public static final int RIGHT_SHIFT = 344, C = 67, LEFT_ALT = 342, ESCAPE = 256, BACKSPACE = 259, ENTER = 257;
    /** Unbound sentinel for user-assigned keys. */
    public static final int NONE = -1;

    /** True while the key is held. Works in-game and on screens. */
    public static boolean down(int key) {
        if (key < 0) return false; // unbound sentinel
        return class_3675.method_15987(class_310.method_1551().method_22683(), key);
    }

    /** Last seen held state per key, for detecting fresh presses. */
    private static final Map<Integer, Boolean> wasDown = new HashMap<>();

    /** True once per fresh press (rising edge of {@link #down}). */
    public static boolean pressed(int key) {
        boolean now = down(key);
        // Map.put returns the previous state; null on a key's first query counts as released, so a
        // key already held then reports one press. The map is shared by all callers, so a second
        // pressed check of the same key while it stays held returns false.
        Boolean before = wasDown.put(key, now);
        return now && !Boolean.TRUE.equals(before);
    }

    /** Stable identifier for a key (its translation key), "" when unbound. */
    public static String id(int key) {
        if (key < 0) return "";
        return type().method_1447(key).method_1441();
    }

    /** Inverse of {@link #id}: the key code for a stored identifier. An empty id
     *  means explicitly unbound (-1); a missing or unknown id falls back to the
     *  given default. */
    public static int code(String id, int fallback) {
        if (id == null) return fallback;
        // Empty means explicitly unbound and gives -1 rather than the fallback, so a cleared
        // binding stays cleared on reload.
        if (id.isEmpty()) return NONE;
        // Any exception from the lookup is treated like an unknown id.
        try { return class_3675.method_15981(id).method_1444(); }
        catch (Exception e) { return fallback; }
    }

    /** Display name of a key; "None" when unbound. */
    public static String name(int key) {
        if (key < 0) return "None";
        return type().method_1447(key).method_27445().getString();
    }

    private static class_3675.class_307 type() {
        return class_3675.class_307.field_1668;
    }

    /** Left mouse button state for click-and-drag interactions. */
    public static boolean leftMouse() {
        return class_310.method_1551().field_1729.method_1608();
    }

    /** Right mouse button state. */
    public static boolean rightMouse() {
        return class_310.method_1551().field_1729.method_1609();
    }
}
