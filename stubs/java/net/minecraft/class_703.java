/* Stand-in for Minecraft 1.21.11's Particle (class_703): a short-lived point at a position in the world that ages each tick. */
package net.minecraft;

public class class_703 {
    protected final class_638 world;
    protected double x;
    protected double y;
    protected double z;
    private int age;
    private final int maxAge;
    private boolean dead;

    public class_703(class_638 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.maxAge = 20;
    }

    /** Ages one tick; dies when old. */
    public void method_3070() {
        if (++age >= maxAge) dead = true;
    }

    /** Still alive? */
    public boolean method_3086() {
        return !dead;
    }
}
