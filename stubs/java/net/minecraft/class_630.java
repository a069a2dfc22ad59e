/* Stand-in for Minecraft 1.21.11's ModelPart (class_630): a model bone with a pivot (model pixels), a rotation (radians) and a visible flag. */
package net.minecraft;

public class class_630 {
    /** Visible. */
    public boolean field_3665 = true;
    private final float pivotX;
    private final float pivotY;
    private final float pivotZ;
    float pitch;
    float yaw;
    float roll;

    public class_630(float pivotX, float pivotY, float pivotZ) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
    }

    /** Moves the pose to this part: to its pivot, then its rotation (Z, Y, X). */
    public void method_22703(class_4587 pose) {
        pose.method_46416(pivotX / 16f, pivotY / 16f, pivotZ / 16f);
        if (pitch != 0 || yaw != 0 || roll != 0) {
            pose.method_22907(new org.joml.Quaternionf().rotationZYX(roll, yaw, pitch));
        }
    }
}
