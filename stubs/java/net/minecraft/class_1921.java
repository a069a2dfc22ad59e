/* Stand-in for Minecraft 1.21.11's RenderLayer (class_1921): a named way to draw, with the texture it samples. */
package net.minecraft;

public class class_1921 {
    private final String name;
    private final class_2960 texture;

    public class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
