/* Stand-in for Minecraft 1.21.11's FeatureRenderer (class_3887): an extra layer drawn on top of an entity's model. */
package net.minecraft;

public abstract class class_3887<S extends class_10017, M> {
    private final class_3883<S, M> context;

    public class_3887(class_3883<S, M> context) {
        this.context = context;
    }

    /** The model of the renderer this layer belongs to. */
    public M method_17165() {
        return context.method_4038();
    }

    /** Submits this layer's draws for one entity. */
    public abstract void method_4199(class_4587 pose, class_11659 queue, int light, S state, float yaw, float pitch);
}
