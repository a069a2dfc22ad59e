/*
 * Stand-in for Minecraft 1.21.11's PlayerInventory (class_1661): 36 main slots (the first 9 are the hotbar,
 * one of them selected) followed by the 4 armour slots, feet to head, read from the player's equipment.
 */
package net.minecraft;

import java.util.Arrays;

public final class class_1661 {
    private static final class_1304[] ARMOR = { class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169 };

    private final class_1657 player;
    private final class_1799[] main = new class_1799[36];
    private int selected;

    class_1661(class_1657 player) {
        this.player = player;
        Arrays.fill(main, class_1799.field_8037);
    }

    /** Number of slots. */
    public int method_5439() {
        return main.length + ARMOR.length;
    }

    /** The stack in a slot, the empty stack for an empty or unknown slot. */
    public class_1799 method_5438(int slot) {
        if (slot >= 0 && slot < main.length) return main[slot];
        if (slot >= main.length && slot < method_5439()) return player.method_6118(ARMOR[slot - main.length]);
        return class_1799.field_8037;
    }

    class_1799 selectedStack() {
        return main[selected];
    }

    void setSelectedStack(class_1799 stack) {
        main[selected] = stack == null ? class_1799.field_8037 : stack;
    }
}
