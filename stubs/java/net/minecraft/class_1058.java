/* Stand-in for Minecraft 1.21.11's Sprite (class_1058): one named image in a texture atlas. */
package net.minecraft;

public class class_1058 {
    private final class_2960 id;

    public class_1058(class_2960 id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Sprite{" + id + "}";
    }
}
