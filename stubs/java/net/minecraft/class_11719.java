/* Stand-in for Minecraft 1.21.11's FontDescription (class_11719): which font a text run uses. */
package net.minecraft;

public interface class_11719 {
    /** The game's default font. */
    class_11719 field_61972 = new class_11721(class_2960.method_60656("default"));

    /** A font defined by the resource file assets/<namespace>/font/<path>.json. */
    final class class_11721 implements class_11719 {
        private final class_2960 id;

        public class_11721(class_2960 id) {
            this.id = id;
        }

        /** The font's id. */
        class_2960 id() {
            return id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_11721 other && id.equals(other.id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return "font(" + id + ")";
        }
    }
}
