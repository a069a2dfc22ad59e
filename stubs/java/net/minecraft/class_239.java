/* Stand-in for Minecraft 1.21.11's HitResult (class_239): what the crosshair points at, with its kind and point. */
package net.minecraft;

public abstract class class_239 {
    /** The kind of hit: nothing, a block, or an entity. */
    public enum class_240 {
        field_1333,
        field_1332,
        field_1331
    }

    private final class_243 pos;

    protected class_239(class_243 pos) {
        this.pos = pos;
    }

    /** The kind of this hit. */
    public abstract class_240 method_17783();

    /** The point that was hit. */
    public class_243 method_17784() {
        return pos;
    }
}
