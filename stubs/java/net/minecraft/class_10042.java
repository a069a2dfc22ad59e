/* Stand-in for Minecraft 1.21.11's LivingEntityRenderState (class_10042): an entity render state with body heading, head turn and scale. */
package net.minecraft;

public class class_10042 extends class_10017 {
    /** Body yaw, degrees. */
    public float field_53446;
    /** Head yaw relative to the body, degrees. */
    public float field_53447;
    /** Pitch, degrees. */
    public float field_53448;
    /** Base scale. */
    public float field_53453 = 1f;
}
