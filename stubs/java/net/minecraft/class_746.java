/*
 * Stand-in for Minecraft 1.21.11's ClientPlayerEntity (class_746): the local player. The host gives it a
 * movement input (forward/sideways, -1..1) and the sneak/sprint flags; each tick it walks along its yaw at
 * 0.216 blocks a tick (x1.3 sprinting, x0.3 sneaking, Speed/Slowness applied), slows to a stop without input,
 * and sprinting wears down saturation.
 */
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {
    private static final double WALK = 0.2158;

    /** The connection to the server; set by the host. */
    public class_634 field_3944;
    private final class_3469 stats = new class_3469();
    private float forward;
    private float sideways;

    /** A player with no connection yet (the host sets field_3944). */
    public class_746(class_638 world, String name, UUID id) {
        super(world, name, id);
    }

    /** The player's statistics. */
    public class_3469 method_3143() {
        return stats;
    }

    /** Host input: forward (+1 forward, -1 back) and sideways (+1 left, -1 right), held until changed. */
    public void setMovementInput(float forward, float sideways) {
        this.forward = Math.max(-1f, Math.min(1f, forward));
        this.sideways = Math.max(-1f, Math.min(1f, sideways));
    }

    @Override
    public void method_5773() {
        class_243 v = method_18798();
        if (forward != 0 || sideways != 0) {
            double speed = WALK * (method_18276() ? 0.3 : method_5624() ? 1.3 : 1.0);
            int fast = amplifierOf("minecraft:speed"), slow = amplifierOf("minecraft:slowness");
            if (fast >= 0) speed *= 1 + 0.2 * (fast + 1);
            if (slow >= 0) speed *= Math.max(0, 1 - 0.15 * (slow + 1));
            double len = Math.max(1, Math.hypot(forward, sideways));
            double f = forward / len, s = sideways / len;
            double rad = Math.toRadians(method_36454());
            double sin = Math.sin(rad), cos = Math.cos(rad);
            method_18799(new class_243((s * cos - f * sin) * speed, v.field_1351, (f * cos + s * sin) * speed));
        } else {
            double vx = v.field_1352 * 0.546, vz = v.field_1350 * 0.546;
            if (Math.abs(vx) < 0.003) vx = 0;
            if (Math.abs(vz) < 0.003) vz = 0;
            method_18799(new class_243(vx, v.field_1351, vz));
        }
        class_243 before = method_73189();
        super.method_5773();
        if (method_5624()) addExhaustion(0.1f * (float) before.method_1022(method_73189()));
    }
}
