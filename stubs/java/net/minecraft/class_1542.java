/* Stand-in for Minecraft 1.21.11's ItemEntity (class_1542): a dropped item stack lying in the world, 0.25 across; named after its item. */
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_638 world, double x, double y, double z, class_1799 stack) {
        super(world, stack.method_7909() == null ? "Air" : stack.method_7909().name, null, 0.25, 0.25);
        this.stack = stack;
        method_5814(x, y, z);
    }

    /** The dropped stack. */
    public class_1799 method_6983() {
        return stack;
    }
}
