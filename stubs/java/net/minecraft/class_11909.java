/* Stand-in for Minecraft 1.21.11's mouse click event (class_11909): where the click landed, in GUI units, and which button. */
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int comp_4800) {
    /** The mouse button (0 left, 1 right, 2 middle). */
    public int method_74245() {
        return comp_4800;
    }
}
