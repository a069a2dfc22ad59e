/* Stand-in for Minecraft 1.21.11's Item (class_1792): an item kind with its id, English name, durability and components. */
package net.minecraft;

import java.util.Set;

public class class_1792 {
    final String id;
    final String name;
    /** 0 for items that do not wear down. */
    final int maxDamage;
    /** Damage a hit deals while this item is held. */
    final float attackDamage;
    final Set<class_9331> components;

    class_1792(String id, String name, int maxDamage, float attackDamage, class_9331... components) {
        this.id = id;
        this.name = name;
        this.maxDamage = maxDamage;
        this.attackDamage = attackDamage;
        this.components = Set.of(components);
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
