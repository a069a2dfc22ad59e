/* Stand-in for Minecraft 1.21.11's Direction (class_2350): the six block faces, named in lower case. */
package net.minecraft;

public enum class_2350 {
    field_11033("down"),
    field_11036("up"),
    field_11043("north"),
    field_11035("south"),
    field_11039("west"),
    field_11034("east");

    /** Horizontal directions in the order yaw turns through them, starting at yaw 0 (facing +z). */
    private static final class_2350[] HORIZONTAL = { field_11035, field_11039, field_11043, field_11034 };

    private final String name;

    class_2350(String name) {
        this.name = name;
    }

    /** The lower-case name, e.g. "north". */
    public String method_10151() {
        return name;
    }

    /** The horizontal direction nearest to a yaw in degrees. */
    static class_2350 fromYaw(double yaw) {
        return HORIZONTAL[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
    }
}
