/*
 * Stand-in for Minecraft 1.21.11's ClientWorld (class_638): the world the client shows. It keeps the game time
 * and the time of day (both advance one a tick), rain and thunder strength, the entities in it (each ticked with
 * the world, dead or removed ones dropped), the blocks placed through method_8501 (air elsewhere), one biome
 * (plains), and the surface light level, which follows the time of day and the weather (15 at noon, 4 at night).
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_638 {
    /** The reason shown when leaving a server. */
    public static final class_2561 field_61021 = class_2561.method_43471("multiplayer.status.quitting");

    private static final class_2680 AIR = new class_2680(new class_2248("Air"));

    /** The world's clock. */
    public static final class class_5271 {
        private long time;
        private long timeOfDay;

        class_5271() {}

        /** The time of day: 0 is sunrise, 6000 noon, 18000 midnight; a day is 24000. */
        public long method_217() {
            return timeOfDay;
        }

        public void method_165(long timeOfDay) {
            this.timeOfDay = timeOfDay;
        }
    }

    private final class_5271 properties = new class_5271();
    private final class_6880<class_1959> biome = new class_6880.class_6883<>("minecraft:plains", new class_1959());
    private final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private float rain;
    private float thunder;

    public class_638() {}

    public class_5271 method_28104() {
        return properties;
    }

    /** Time of day (see class_5271). */
    public long method_8532() {
        return properties.timeOfDay;
    }

    /** Ticks since the world began. */
    public long method_75260() {
        return properties.time;
    }

    /** Rain and thunder strength, 0..1. */
    public void method_8519(float rain) {
        this.rain = Math.max(0f, Math.min(1f, rain));
    }

    public void method_8496(float thunder) {
        this.thunder = Math.max(0f, Math.min(1f, thunder));
    }

    public float method_8430(float tickDelta) {
        return rain;
    }

    public float method_8478(float tickDelta) {
        return thunder * rain;
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biome;
    }

    /** Light at a position under the open sky: 15 less the darkness of night, rain and thunder. */
    public int method_22339(class_2338 pos) {
        double day = (properties.timeOfDay / 24000.0 - 0.25) % 1.0;
        if (day < 0) day += 1;
        double angle = (day * 2 + (0.5 - Math.cos(day * Math.PI) / 2)) / 3;
        double sun = Math.max(0, Math.min(1, Math.cos(angle * 2 * Math.PI) * 2 + 0.5));
        sun *= 1 - rain * 5 / 16.0;
        sun *= 1 - method_8478(1f) * 5 / 16.0;
        int darkness = (int) ((1 - sun) * 11);
        return 15 - darkness;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    /** Places a block. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        return true;
    }

    /** The entity with that id in this world, or null. */
    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }

    /** Every entity in this world. */
    public Iterable<class_1297> method_18112() {
        return Collections.unmodifiableList(entities);
    }

    /** Host: puts an entity (the player too) into this world. */
    public void addEntity(class_1297 entity) {
        if (!entities.contains(entity)) entities.add(entity);
    }

    /** Host: one game tick; advances the clocks and ticks every entity (the player too), then drops the removed ones. */
    public void tick() {
        properties.time++;
        properties.timeOfDay++;
        for (class_1297 e : new ArrayList<>(entities)) e.method_5773();
        entities.removeIf(class_1297::isRemoved);
    }
}
