/* Stand-in for Minecraft 1.21.11's EquipmentSlot (class_1304): the worn and held slots the mod reads. */
package net.minecraft;

import java.util.Locale;

public enum class_1304 {
    field_6173("mainhand"),
    field_6166("feet"),
    field_6172("legs"),
    field_6174("chest"),
    field_6169("head");

    private final String name;

    class_1304(String name) {
        this.name = name;
    }

    /** Console lookup: "head", "chest", "legs", "feet" or "mainhand" (any case), or null. */
    public static class_1304 byName(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        for (class_1304 slot : values()) if (slot.name.equals(key)) return slot;
        return null;
    }
}
