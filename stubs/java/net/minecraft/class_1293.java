/* Stand-in for Minecraft 1.21.11's StatusEffectInstance (class_1293): an active effect with its amplifier and ticks left. */
package net.minecraft;

public final class class_1293 {
    /** A duration of -1 never runs out. */
    private static final int INFINITE = -1;

    private final class_6880<class_1291> effect;
    private int duration;
    private final int amplifier;

    /** duration in ticks (-1 for endless), amplifier 0 for level I. */
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1291> method_5579() {
        return effect;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    public boolean method_48559() {
        return duration == INFINITE;
    }

    /** One tick passes; answers whether the effect is still active afterwards. */
    boolean tickDown() {
        if (duration == INFINITE) return true;
        if (duration > 0) duration--;
        return duration > 0;
    }
}
