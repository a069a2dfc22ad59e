/* Stand-in for Minecraft 1.21.11's PlayerEntityRenderState (class_10055): a living render state plus skin, worn gear, visible skin layers and cape angles. */
package net.minecraft;

public class class_10055 extends class_10042 {
    /** Entity id. */
    public int field_53528;
    /** Skin textures. */
    public class_8685 field_53520;
    /** Worn on the head, chest and legs. */
    public class_1799 field_55309 = class_1799.field_8037;
    public class_1799 field_53418 = class_1799.field_8037;
    public class_1799 field_53419 = class_1799.field_8037;
    /** Outer skin layers shown: hat, jacket, right and left sleeve, right and left pants. */
    public boolean field_53543 = true;
    public boolean field_53544 = true;
    public boolean field_53531 = true;
    public boolean field_53530 = true;
    public boolean field_53546 = true;
    public boolean field_53545 = true;
    /** Cape angles, degrees. */
    public float field_53536;
    public float field_53537;
    public float field_53538;
}
