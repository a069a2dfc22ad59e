/* Stand-in for Minecraft 1.21.11's RegistryEntry (class_6880): a registered value together with its id. */
package net.minecraft;

public interface class_6880<T> {
    /** The registered value. */
    T comp_349();

    /** The id as text, e.g. "minecraft:plains". */
    String method_55840();

    /** A registry entry that knows its id (RegistryEntry.Reference). */
    final class class_6883<T> implements class_6880<T> {
        private final String id;
        private final T value;

        public class_6883(String id, T value) {
            this.id = id;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public String method_55840() {
            return id;
        }

        @Override
        public String toString() {
            return id;
        }
    }
}
