/* Stand-in for Minecraft 1.21.11's ServerCommandSource (class_2168): who runs a server command. */
package net.minecraft;

public class class_2168 {
    private final boolean silent;

    public class_2168(boolean silent) {
        this.silent = silent;
    }

    /** The same source without feedback. */
    public class_2168 method_9217() {
        return silent ? this : new class_2168(true);
    }

    boolean silent() {
        return silent;
    }
}
