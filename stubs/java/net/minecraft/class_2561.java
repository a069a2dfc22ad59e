/* Stand-in for Minecraft 1.21.11's Text (class_2561): a chat/GUI text component; translations return their key. */
package net.minecraft;

public interface class_2561 {
    /** A literal text. */
    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    /** A translatable text; without language files its string is the key itself. */
    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    /** An empty text to append to. */
    static class_5250 method_43473() {
        return new class_5250("", false);
    }

    /** The plain string: this component's content followed by its siblings'. */
    String getString();
}
