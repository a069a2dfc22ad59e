/* Stand-in for Minecraft 1.21.11's SimpleOption (class_7172): one option holding a value. Setting
 * a value the option accepts prints "[option] NAME: OLD -> NEW"; a value out of its range is
 * refused. */
package net.minecraft;

import java.util.Objects;
import java.util.function.Predicate;

public class class_7172<T> {
    private final String name;
    private final Predicate<T> valid;
    /** The value (OptionInstanceAccessor writes it directly, bypassing the range check). */
    T field_37868;

    public class_7172(String name, T initial, Predicate<T> valid) {
        this.name = name;
        this.valid = valid;
        this.field_37868 = initial;
    }

    public class_7172(String name, T initial) {
        this(name, initial, v -> true);
    }

    public T method_41753() {
        return field_37868;
    }

    public void method_41748(T value) {
        if (value == null || !valid.test(value)) {
            System.err.println("Option " + name + " refused value " + value);
            return;
        }
        T before = field_37868;
        field_37868 = value;
        if (!Objects.equals(before, value)) System.out.println("[option] " + name + ": " + before + " -> " + value);
    }

    @Override
    public String toString() {
        return name + "=" + field_37868;
    }
}
