/* Stand-in for Minecraft 1.21.11's PlayerEntityModel (class_591): the player's head, body, arms and legs. */
package net.minecraft;

public class class_591 {
    public final class_630 field_3398 = new class_630(0, 0, 0);
    public final class_630 field_3391 = new class_630(0, 0, 0);
    public final class_630 field_3401;
    public final class_630 field_27433;
    public final class_630 field_3392 = new class_630(-1.9f, 12, 0);
    public final class_630 field_3397 = new class_630(1.9f, 12, 0);

    /** Slim models have their 3-pixel arms pivoted half a pixel further in. */
    public class_591(boolean slim) {
        field_3401 = new class_630(-5, slim ? 2.5f : 2, 0);
        field_27433 = new class_630(5, slim ? 2.5f : 2, 0);
    }

    /** Poses the parts from the state: the head turns with the look. */
    public void method_2819(class_10055 state) {
        field_3398.yaw = (float) Math.toRadians(state.field_53447);
        field_3398.pitch = (float) Math.toRadians(state.field_53448);
    }
}
