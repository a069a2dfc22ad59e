/* Stand-in for Minecraft 1.21.11's FogRenderer (class_758): fog has nothing to draw here; the per-frame buffer rotation just advances its slot. */
package net.minecraft;

public class class_758 {
    /** Fog uniform buffers kept in flight. */
    private static final int SLOTS = 3;

    private int slot;

    /** Moves to the next fog buffer slot, once per frame. */
    public void method_71108() {
        slot = (slot + 1) % SLOTS;
    }
}
