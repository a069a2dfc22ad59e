/* Stand-in for Minecraft 1.21.11's PlayerSkinTextureDownloader (class_10538): fetches each skin once (here: a plain 64x64 skin made on the spot), registers it as a texture. */
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class class_10538 {
    private final Set<class_2960> loaded = new HashSet<>();

    /** Loads the skin behind this texture asset the first time it is needed. */
    public void ensure(class_12079.class_12081 texture) {
        if (texture == null || !loaded.add(texture.comp_3627())) return;
        method_65860(texture, plainSkin());
    }

    /** Registers a downloaded skin image under the asset's texture id. */
    public CompletableFuture<class_12079.class_12081> method_65860(class_12079.class_12081 texture, class_1011 image) {
        class_2960 id = texture.comp_3627();
        class_310.method_1551().method_1531().method_4616(id, new class_1043(id::toString, image));
        return CompletableFuture.completedFuture(texture);
    }

    /**
     * A plain skin: the base layer filled in one colour, the hat layer with a band of opaque
     * texels across every face, everything else of the outer layer transparent.
     */
    private static class_1011 plainSkin() {
        class_1011 image = new class_1011(64, 64, false);
        // base layer: head, body, right arm and leg (top half), left arm and leg (bottom left)
        fill(image, 0, 0, 32, 16, 0xFF8A6A52);
        fill(image, 0, 16, 56, 32, 0xFF3E6FA8);
        fill(image, 16, 48, 48, 64, 0xFF3E6FA8);
        // hat: rows 10 to 11 of the hat faces
        fill(image, 32, 10, 64, 12, 0xFF2B2B2B);
        return image;
    }

    private static void fill(class_1011 image, int x0, int y0, int x1, int y1, int argb) {
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) image.method_61941(x, y, argb);
        }
    }
}
