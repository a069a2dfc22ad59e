/* Stand-in for Minecraft 1.21.11's PlayerSkinDrawer (class_7532): draws a player's face (and hat layer) from the skin texture. */
package net.minecraft;

public final class class_7532 {
    private class_7532() {
    }

    /** Draws the face of the skin size x size at (x, y), tinted by the ARGB colour. */
    public static void method_44443(class_332 context, class_8685 skin, int x, int y, int size, int color) {
        class_2960 texture = skin.comp_1626().comp_3627();
        // Face at (8, 8) and hat at (40, 8), 8x8 each on the 64x64 skin.
        context.method_25293(class_10799.field_56883, texture, x, y, 8f, 8f, size, size, 8, 8, 64, 64, color);
        context.method_25293(class_10799.field_56883, texture, x, y, 40f, 8f, size, size, 8, 8, 64, 64, color);
    }
}
