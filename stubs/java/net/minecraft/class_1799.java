/* Stand-in for Minecraft 1.21.11's ItemStack (class_1799): an item, a count and the damage taken. */
package net.minecraft;

public final class class_1799 {
    /** The empty stack: no item, count 0. */
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private int damage;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** True for no item or a count of 0 or less. */
    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /** The item, null for the empty stack. */
    public class_1792 method_7909() {
        return item;
    }

    /** Whether this stack holds that item. */
    public boolean method_31574(class_1792 other) {
        return !method_7960() && item == other;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** Whether the item wears down with use. */
    public boolean method_7963() {
        return !method_7960() && item.maxDamage > 0;
    }

    public int method_7936() {
        return item == null ? 0 : item.maxDamage;
    }

    public int method_7919() {
        return damage;
    }

    /** Sets the damage taken, kept within 0 and the maximum. */
    public void method_7974(int damage) {
        this.damage = Math.max(0, Math.min(damage, method_7936()));
    }

    /** The item's English name ("Air" for the empty stack). */
    public class_2561 method_7964() {
        return class_2561.method_43470(item == null ? "Air" : item.name);
    }

    /** Whether the item carries that data component. */
    public boolean method_57826(class_9331 type) {
        return item != null && item.components.contains(type);
    }

    @Override
    public String toString() {
        return method_7947() + " " + (item == null ? "air" : item.id);
    }
}
