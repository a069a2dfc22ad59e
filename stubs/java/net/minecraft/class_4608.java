/* Stand-in for Minecraft 1.21.11's OverlayTexture (class_4608): the 16x16 tint texture for hurt flashes (top half red) and the normal look (bottom half white). */
package net.minecraft;

public class class_4608 implements AutoCloseable {
    /** Packed overlay coordinates meaning "no tint". */
    public static final int field_21444 = 10 << 16;

    private final class_1043 field_21013;

    public class_4608() {
        class_1011 image = new class_1011(16, 16, false);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                // rows 0-7: the hurt tint; rows 8-15: untinted
                image.method_61941(x, y, y < 8 ? 0xB2FF0000 : 0xFFFFFFFF);
            }
        }
        field_21013 = new class_1043(() -> "Entity Color Overlay", image);
    }

    @Override
    public void close() {
        field_21013.close();
    }
}
