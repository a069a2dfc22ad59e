/* Stand-in for Minecraft 1.21.11's VertexConsumer (class_4588): takes vertices one attribute at a time (chained). */
package net.minecraft;

public interface class_4588 {
    /** Starts a vertex at (x, y, z) transformed by the pose. */
    class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z);

    /** Colour, ARGB. */
    class_4588 method_39415(int argb);

    /** Texture coordinates. */
    class_4588 method_22913(float u, float v);

    /** Packed overlay coordinates. */
    class_4588 method_22922(int overlay);

    /** Packed light. */
    class_4588 method_60803(int light);

    /** Normal, transformed by the pose. */
    class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z);
}
