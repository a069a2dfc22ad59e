/* Stand-in for Minecraft 1.21.11's Frustum (class_4604): the camera's view cone, used to skip entities outside the view. */
package net.minecraft;

import org.joml.Vector3f;

public class class_4604 {
    private final double x;
    private final double y;
    private final double z;
    private final Vector3f forward;
    /** Cosine of the half-angle of the cone around the view direction that holds the whole screen. */
    private final double cosHalf;

    /** A cone at the camera position looking along forward, wide enough for the screen's diagonal. */
    public class_4604(double x, double y, double z, Vector3f forward, float fovDegrees, float aspect) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.forward = new Vector3f(forward).normalize();
        double tan = Math.tan(Math.toRadians(fovDegrees) / 2);
        this.cosHalf = Math.cos(Math.atan(tan * Math.sqrt(1 + aspect * aspect)));
    }

    /** Is any part of the box inside the view cone (tested with the box's bounding sphere)? */
    public boolean method_23093(class_238 box) {
        double cx = (box.field_1323 + box.field_1320) / 2 - x;
        double cy = (box.field_1322 + box.field_1325) / 2 - y;
        double cz = (box.field_1321 + box.field_1324) / 2 - z;
        double rx = box.field_1320 - box.field_1323;
        double ry = box.field_1325 - box.field_1322;
        double rz = box.field_1324 - box.field_1321;
        double radius = Math.sqrt(rx * rx + ry * ry + rz * rz) / 2;
        double dist = Math.sqrt(cx * cx + cy * cy + cz * cz);
        if (dist <= radius) return true;
        double along = (cx * forward.x + cy * forward.y + cz * forward.z) / dist;
        // angle to the centre minus the angle the sphere covers must fit in the cone
        double angle = Math.acos(Math.max(-1, Math.min(1, along))) - Math.asin(Math.min(1, radius / dist));
        return angle <= Math.acos(cosHalf);
    }
}
