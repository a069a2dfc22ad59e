/* Stand-in for Minecraft 1.21.11's TextRenderLayerSet (class_8538): how glyphs of one atlas texture are drawn. */
package net.minecraft;

public final class class_8538 {
    /** The atlas texture's id. */
    final class_2960 texture;

    class_8538(class_2960 texture) {
        this.texture = texture;
    }
}
