/* Stand-in for Minecraft 1.21.11's Block (class_2248): a block kind with its English name. */
package net.minecraft;

public class class_2248 {
    private final String name;

    public class_2248(String name) {
        this.name = name;
    }

    public class_5250 method_9518() {
        return class_2561.method_43470(name);
    }
}
