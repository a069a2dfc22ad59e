/*
 * Stand-in for Minecraft 1.21.11's LivingEntity (class_1309): an entity with health, worn and held items,
 * potion effects and a hurt timer. Concrete here, so the host can put a plain mob in the world (the console's
 * attack target): new class_1309(world, name) is 0.6 wide and 1.8 tall with 20 health.
 */
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1309 extends class_1297 {
    /** Ticks left of the hurt animation, set to field_6254 on a hit and counted down each tick. */
    public int field_6235;
    /** Length of the hurt animation. */
    public int field_6254;
    private float health;
    private int deathTime;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();

    /** A plain mob. */
    public class_1309(class_638 world, String name) {
        this(world, name, null, 0.6, 1.8);
    }

    protected class_1309(class_638 world, String name, UUID uuid, double width, double height) {
        super(world, name, uuid, width, height);
        this.health = method_6063();
    }

    public float method_6032() {
        return health;
    }

    /** Sets health, kept within 0 and the maximum. */
    public void method_6033(float health) {
        this.health = Math.max(0f, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return 20f;
    }

    /** Alive while in the world with health above 0. */
    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    /** The stack in a slot, the empty stack when none. */
    public class_1799 method_6118(class_1304 slot) {
        class_1799 stack = equipment.get(slot);
        return stack == null ? class_1799.field_8037 : stack;
    }

    /** Puts a stack in a slot (the empty stack clears it). */
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (stack == null || stack.method_7960()) equipment.remove(slot);
        else equipment.put(slot, stack);
    }

    /** The active effects. */
    public Collection<class_1293> method_6026() {
        return Collections.unmodifiableCollection(effects.values());
    }

    /** Adds an effect, replacing an active one of the same kind. */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    /** The amplifier of an active effect, -1 when it is not active. */
    int amplifierOf(String effectId) {
        for (class_1293 e : effects.values()) {
            if (e.method_5579().method_55840().equals(effectId)) return e.method_5578();
        }
        return -1;
    }

    /** Takes a hit: loses that much health and starts the 10-tick hurt animation. */
    public void hurt(float amount) {
        if (!method_5805()) return;
        method_6033(health - amount);
        field_6254 = 10;
        field_6235 = field_6254;
    }

    /** One tick: moves, counts down the hurt animation and the effects; a dead mob leaves after 20 ticks. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6235 > 0) field_6235--;
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tickDown()) it.remove();
        }
        if (health <= 0 && !(this instanceof class_1657) && ++deathTime >= 20) remove();
    }
}
