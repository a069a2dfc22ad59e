/*
 * Stand-in for Minecraft 1.21.11's ServerInfo (class_642): one server-list entry: its shown name
 * (field_3752), its address (field_3761), its type and its icon bytes (PNG, or null).
 */
package net.minecraft;

public class class_642 {
    public String field_3752;
    public String field_3761;
    private final class_8678 type;
    /** The server icon as PNG bytes, or null; set by class_641 when it loads the list. */
    byte[] favicon;

    public class_642(String name, String address, class_8678 type) {
        this.field_3752 = name;
        this.field_3761 = address;
        this.type = type;
    }

    /** The entry's icon as PNG bytes, or null when it has none. */
    public byte[] method_49306() {
        return favicon;
    }

    /** The kind of server an entry points at. */
    public enum class_8678 {
        /** A server added to the list by hand. */
        field_45611
    }
}
