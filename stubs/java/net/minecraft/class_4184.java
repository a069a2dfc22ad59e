/* Stand-in for Minecraft 1.21.11's Camera (class_4184): where the frame is seen from, following the player's eyes (or behind / in front of them in third person). */
package net.minecraft;

import org.joml.Vector3f;

public class class_4184 {
    /** Third-person distance from the eyes, blocks. */
    private static final double DISTANCE = 4;

    private class_243 pos = new class_243(0, 0, 0);
    private float yaw;
    private float pitch;
    private boolean thirdPerson;
    private class_1297 focused;

    /**
     * Follows the focused entity: its eyes and its angles through method_19325; in third person
     * it moves back from the eyes (with inverseView it turns around first, to look at the face).
     */
    public void method_19321(class_638 world, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView,
            float tickDelta) {
        this.focused = focusedEntity;
        this.thirdPerson = thirdPerson;
        this.pos = focusedEntity.method_33571();
        if (inverseView) {
            method_19325(focusedEntity.method_36454() + 180f, -focusedEntity.method_36455());
        } else {
            method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
        }
        if (thirdPerson) {
            Vector3f f = forward();
            pos = new class_243(pos.field_1352 - f.x * DISTANCE, pos.field_1351 - f.y * DISTANCE,
                    pos.field_1350 - f.z * DISTANCE);
        }
    }

    /** Sets the view angles, degrees. */
    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** Yaw, degrees. */
    public float method_19330() {
        return yaw;
    }

    /** Pitch, degrees. */
    public float method_19329() {
        return pitch;
    }

    /** Seen from outside the focused entity? */
    public boolean method_19333() {
        return thirdPerson;
    }

    /** The entity the camera follows. */
    public class_1297 method_19331() {
        return focused;
    }

    /** Position. */
    public class_243 method_19326() {
        return pos;
    }

    /** Unit view direction (yaw 0 looks toward +Z, positive pitch looks down). */
    public Vector3f forward() {
        double y = Math.toRadians(yaw);
        double p = Math.toRadians(pitch);
        return new Vector3f((float) (-Math.sin(y) * Math.cos(p)), (float) -Math.sin(p), (float) (Math.cos(y) * Math.cos(p)));
    }

    /** Unit direction to the right of the view, level. */
    public Vector3f right() {
        double y = Math.toRadians(yaw);
        return new Vector3f((float) -Math.cos(y), 0f, (float) -Math.sin(y));
    }

    /** Unit direction up the screen. */
    public Vector3f up() {
        return right().cross(forward(), new Vector3f()).normalize();
    }
}
