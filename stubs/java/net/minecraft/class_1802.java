/* Stand-in for Minecraft 1.21.11's Items (class_1802): the item constants the mod names, plus the console's lookup by id. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class class_1802 {
    private class_1802() {}

    private static final Map<String, class_1792> BY_ID = new LinkedHashMap<>();

    public static final class_1792 field_8107 = add("arrow", "Arrow", 0, 1);
    public static final class_1792 field_8634 = add("ender_pearl", "Ender Pearl", 0, 1);
    public static final class_1792 field_8463 = add("golden_apple", "Golden Apple", 0, 1);
    public static final class_1792 field_8288 = add("totem_of_undying", "Totem of Undying", 0, 1);
    public static final class_1792 field_8626 = add("tnt", "TNT", 0, 1);
    public static final class_1792 field_8786 = add("cobweb", "Cobweb", 0, 1);
    public static final class_1792 field_8805 = add("diamond_helmet", "Diamond Helmet", 363, 1);
    public static final class_1792 field_8058 = add("diamond_chestplate", "Diamond Chestplate", 528, 1);
    public static final class_1792 field_8348 = add("diamond_leggings", "Diamond Leggings", 495, 1);
    public static final class_1792 field_8285 = add("diamond_boots", "Diamond Boots", 429, 1);
    public static final class_1792 field_8802 = add("diamond_sword", "Diamond Sword", 1561, 7);
    /** Not named by the mod: the one item here with the glider component, for the cosmetics' gliding check. */
    public static final class_1792 field_8833 = add("elytra", "Elytra", 432, 1, class_9334.field_54197);
    /** Not named by the mod: worn on the head, it brings up the pumpkin overlay. */
    public static final class_1792 field_17519 = add("carved_pumpkin", "Carved Pumpkin", 0, 1);

    private static class_1792 add(String id, String name, int maxDamage, float attackDamage, class_9331... components) {
        class_1792 item = new class_1792(id, name, maxDamage, attackDamage, components);
        BY_ID.put(id, item);
        return item;
    }

    /**
     * Console lookup: the item with this id ("diamond_helmet" or "minecraft:diamond_helmet",
     * any case), or null when there is none.
     */
    public static class_1792 byId(String id) {
        String key = id.toLowerCase(Locale.ROOT);
        if (key.startsWith("minecraft:")) key = key.substring("minecraft:".length());
        return BY_ID.get(key);
    }
}
