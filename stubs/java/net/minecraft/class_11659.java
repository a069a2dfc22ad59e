/* Stand-in for Minecraft 1.21.11's OrderedRenderCommandQueue (class_11659): collects draw submissions for the frame. */
package net.minecraft;

public interface class_11659 {
    /** Submits a custom draw: the callback writes vertices when the queue runs. */
    void method_73483(class_4587 pose, class_1921 layer, class_11660 custom);

    /** A custom draw's vertex writer. */
    @FunctionalInterface
    interface class_11660 {
        void method_73484(class_4587.class_4665 pose, class_4588 consumer);
    }
}
