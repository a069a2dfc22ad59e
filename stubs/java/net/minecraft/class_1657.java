/*
 * Stand-in for Minecraft 1.21.11's PlayerEntity (class_1657): a player with an inventory (the held item is the
 * selected hotbar slot), a hunger manager, eyes 1.62 up (1.27 while sneaking), and attacks that hurt living targets.
 */
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_11890 {
    private final class_1661 inventory = new class_1661(this);
    private final class_1702 hunger = new class_1702();

    protected class_1657(class_638 world, String name, UUID uuid) {
        super(world, name, uuid);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1702 method_7344() {
        return hunger;
    }

    @Override
    double eyeHeight() {
        return method_18276() ? 1.27 : 1.62;
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return slot == class_1304.field_6173 ? inventory.selectedStack() : super.method_6118(slot);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (slot == class_1304.field_6173) inventory.setSelectedStack(stack);
        else super.method_5673(slot, stack);
    }

    /** Attacks an entity: a living one loses the held item's attack damage (1 bare-handed). */
    public void method_7324(class_1297 target) {
        class_1799 held = method_6118(class_1304.field_6173);
        float damage = held.method_7960() ? 1f : held.method_7909().attackDamage;
        if (target instanceof class_1309 living) living.hurt(damage);
        addExhaustion(0.1f);
    }

    void addExhaustion(float amount) {
        hunger.addExhaustion(amount);
    }
}
