/* Stand-in for Minecraft 1.21.11's InputUtil (class_3675): which keys are held (fed by the
 * console's press/release) and the keyboard keys by GLFW code and translation key
 * ("key.keyboard.right.shift"). */
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Keeps a static table of GLFW key codes and keyboard key names, builds one key object per name
 * that lookups by translation key return, and tracks held keys in a static set that setHeld fills.
 */
public class class_3675 {
    private static final Set<Integer> HELD = new HashSet<>();
    private static final Map<Integer, String> NAMES = new HashMap<>();
    private static final Map<String, class_306> BY_TRANSLATION_KEY = new HashMap<>();

    static {
        NAMES.put(-1, "unknown");
        NAMES.put(32, "space");
        NAMES.put(39, "apostrophe");
        NAMES.put(44, "comma");
        NAMES.put(45, "minus");
        NAMES.put(46, "period");
        NAMES.put(47, "slash");
        for (int c = '0'; c <= '9'; c++) NAMES.put(c, String.valueOf((char) c));
        NAMES.put(59, "semicolon");
        NAMES.put(61, "equal");
        for (int c = 'A'; c <= 'Z'; c++) NAMES.put(c, String.valueOf((char) c).toLowerCase(Locale.ROOT));
        NAMES.put(91, "left.bracket");
        NAMES.put(92, "backslash");
        NAMES.put(93, "right.bracket");
        NAMES.put(96, "grave.accent");
        NAMES.put(256, "escape");
        NAMES.put(257, "enter");
        NAMES.put(258, "tab");
        NAMES.put(259, "backspace");
        NAMES.put(260, "insert");
        NAMES.put(261, "delete");
        NAMES.put(262, "right");
        NAMES.put(263, "left");
        NAMES.put(264, "down");
        NAMES.put(265, "up");
        NAMES.put(266, "page.up");
        NAMES.put(267, "page.down");
        NAMES.put(268, "home");
        NAMES.put(269, "end");
        NAMES.put(280, "caps.lock");
        NAMES.put(281, "scroll.lock");
        NAMES.put(282, "num.lock");
        NAMES.put(283, "print.screen");
        NAMES.put(284, "pause");
        for (int i = 0; i < 25; i++) NAMES.put(290 + i, "f" + (i + 1));
        for (int i = 0; i < 10; i++) NAMES.put(320 + i, "keypad." + i);
        NAMES.put(330, "keypad.decimal");
        NAMES.put(331, "keypad.divide");
        NAMES.put(332, "keypad.multiply");
        NAMES.put(333, "keypad.subtract");
        NAMES.put(334, "keypad.add");
        NAMES.put(335, "keypad.enter");
        NAMES.put(336, "keypad.equal");
        NAMES.put(340, "left.shift");
        NAMES.put(341, "left.control");
        NAMES.put(342, "left.alt");
        NAMES.put(343, "left.win");
        NAMES.put(344, "right.shift");
        NAMES.put(345, "right.control");
        NAMES.put(346, "right.alt");
        NAMES.put(347, "right.win");
        NAMES.put(348, "menu");
        for (Map.Entry<Integer, String> e : NAMES.entrySet()) {
            class_306 key = new class_306(e.getKey(), "key.keyboard." + e.getValue());
            BY_TRANSLATION_KEY.put(key.method_1441(), key);
        }
    }

    /** True while the key is held. */
    public static boolean method_15987(class_1041 window, int code) {
        // The window argument is ignored: the answer comes only from codes recorded through
        // setHeld, unlike Minecraft, which asks GLFW about that window.
        return HELD.contains(code);
    }

    /** The key for a translation key such as "key.keyboard.c". */
    public static class_306 method_15981(String translationKey) {
        class_306 key = BY_TRANSLATION_KEY.get(translationKey);
        if (key == null) throw new IllegalArgumentException("Unknown key name: " + translationKey);
        return key;
    }

    /** Records a key going down or up. */
    static void setHeld(int code, boolean down) {
        if (down) HELD.add(code);
        else HELD.remove(code);
    }

    /** A key: its GLFW code and translation key. */
    public static final class class_306 {
        private final int code;
        private final String translationKey;

        class_306(int code, String translationKey) {
            this.code = code;
            this.translationKey = translationKey;
        }

        public int method_1444() {
            return code;
        }

        public String method_1441() {
            return translationKey;
        }

        /** Display name, e.g. "Right Shift", "C", "F5", "Keypad 0". */
        public class_2561 method_27445() {
            String name = translationKey.substring(translationKey.lastIndexOf("keyboard.") + 9);
            StringBuilder out = new StringBuilder();
            for (String word : name.split("\\.")) {
                if (out.length() > 0) out.append(' ');
                out.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
            }
            return class_2561.method_43470(out.toString());
        }
    }

    /** Kind of input; only keyboard keys here. */
    public enum class_307 {
        field_1668;

        /** The keyboard key with this GLFW code (unknown codes get "key.keyboard.unknown"). */
        public class_306 method_1447(int code) {
            String name = NAMES.get(code);
            return name == null ? new class_306(code, "key.keyboard.unknown")
                    : BY_TRANSLATION_KEY.get("key.keyboard." + name);
        }
    }
}
