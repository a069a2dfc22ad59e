/* Stand-in for Minecraft 1.21.11's RenderTickCounter (class_9779): the frame's progress between
 * ticks. The stand-in renders one frame right after each tick, so the progress is 1. */
package net.minecraft;

public class class_9779 {
    public float method_60637(boolean ignoreFreeze) {
        return 1.0f;
    }
}
