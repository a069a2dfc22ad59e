/*
 * Stand-in for Minecraft 1.21.11's Entity (class_1297): something in a world with an id, a UUID, a name,
 * a position, a velocity, a look direction, a box of fixed width and height, sneaking/sprinting flags and
 * fire ticks. A tick moves it by its velocity and burns the fire down.
 */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class class_1297 {
    private static int nextId = 1;

    final class_638 world;
    private final int id = nextId++;
    private final UUID uuid;
    private final String name;
    private final double width;
    private final double height;
    private double x;
    private double y;
    private double z;
    private class_243 velocity = new class_243(0, 0, 0);
    private float yaw;
    private float pitch;
    private boolean sneaking;
    private boolean sprinting;
    private boolean removed;
    private int fireTicks;

    /** uuid null gives one derived from the entity id. */
    protected class_1297(class_638 world, String name, UUID uuid, double width, double height) {
        this.world = world;
        this.name = name;
        this.uuid = uuid != null ? uuid : UUID.nameUUIDFromBytes(("entity-" + id).getBytes(StandardCharsets.UTF_8));
        this.width = width;
        this.height = height;
    }

    /** The network id, unique within this run. */
    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    /** The display name. */
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** Position getters x, y, z (the feet). */
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }

    /** setPosition. */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The position of the feet. */
    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    /** The position of the eyes. */
    public class_243 method_33571() {
        return new class_243(x, y + eyeHeight(), z);
    }

    /** Eye height above the feet. */
    double eyeHeight() {
        return height * 0.85;
    }

    /** Whole-block coordinates, rounded down. */
    public int method_31477() { return (int) Math.floor(x); }
    public int method_31478() { return (int) Math.floor(y); }
    public int method_31479() { return (int) Math.floor(z); }

    /** The block the feet are in. */
    public class_2338 method_24515() {
        return class_2338.of(x, y, z);
    }

    /** The box around the entity: width across, centred on x/z, height up from the feet. */
    public class_238 method_5829() {
        double half = width / 2;
        return new class_238(x - half, y, z - half, x + half, y + height, z + half);
    }

    /** Squared distance from the feet to a point. */
    public double method_5649(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    /** Yaw and pitch in degrees; yaw 0 faces +z (south), pitch 90 looks straight down. */
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { if (Float.isFinite(yaw)) this.yaw = yaw; }
    public void method_36457(float pitch) { if (Float.isFinite(pitch)) this.pitch = pitch; }

    /** Mouse look: yaw and pitch move by 0.15 degrees per unit, pitch held within ±90. */
    public void method_5872(double dx, double dy) {
        yaw += (float) dx * 0.15f;
        pitch = Math.max(-90f, Math.min(90f, pitch + (float) dy * 0.15f));
    }

    /** The horizontal direction faced. */
    public class_2350 method_5735() {
        return class_2350.fromYaw(yaw);
    }

    public boolean method_18276() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_5624() { return sprinting; }
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }

    /** Burning while fire ticks are left. */
    public boolean method_5809() {
        return fireTicks > 0;
    }

    /** Sets the ticks left burning (0 puts the fire out). */
    public void method_20803(int ticks) {
        fireTicks = Math.max(0, ticks);
    }

    /** False once removed from its world. */
    public boolean method_5805() {
        return !removed;
    }

    void remove() {
        removed = true;
    }

    boolean isRemoved() {
        return removed;
    }

    /** One game tick: moves by the velocity; fire burns down. */
    public void method_5773() {
        if (fireTicks > 0) fireTicks--;
        x += velocity.field_1352;
        y += velocity.field_1351;
        z += velocity.field_1350;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + name + " #" + id + "]";
    }
}
