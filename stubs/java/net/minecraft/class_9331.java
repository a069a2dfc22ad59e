/* Stand-in for Minecraft 1.21.11's ComponentType (class_9331): the key of one item data component, by id. */
package net.minecraft;

public final class class_9331 {
    private final String id;

    class_9331(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
