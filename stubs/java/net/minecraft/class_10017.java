/* Stand-in for Minecraft 1.21.11's EntityRenderState (class_10017): what a renderer extracted from an entity for one frame. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_10017 {
    /** Position. */
    public double x;
    public double y;
    public double z;
    /** Bounding box width and height. */
    public float field_53329;
    public float field_53330;
    /** Squared distance to the camera. */
    public double field_53332;
    /** Invisible. */
    public boolean field_53333;
    /** Packed light. */
    public int field_61820 = 0xF000F0;
    /** Shadow radius. */
    public float field_61821;
    /** Shadow pieces under the entity. */
    public final List<Object> field_61823 = new ArrayList<>();
    /** The name tag to show, or null. */
    public class_2561 nameLabel;
}
