/* Stand-in for Minecraft 1.21.11's TrueType font loader (class_8557): one "ttf" provider of a font definition. */
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class class_8557 {
    private final class_2960 location;
    private final float size;
    private final float oversample;
    private final float shiftX;
    private final float shiftY;
    private final String skip;

    class_8557(class_2960 location, float size, float oversample, float shiftX, float shiftY, String skip) {
        this.location = location;
        this.size = size;
        this.oversample = oversample;
        this.shiftX = shiftX;
        this.shiftY = shiftY;
        this.skip = skip;
    }

    /** Reads the font file (assets/<namespace>/font/<path>) and builds its glyph provider. */
    public class_390 method_51759(class_3300 resources) throws IOException {
        class_2960 file = class_2960.method_60655(location.method_12836(), "font/" + location.method_12832());
        class_3298 resource = resources.method_14486(file).orElseThrow(() -> new FileNotFoundException(file.toString()));
        byte[] bytes;
        try (InputStream in = resource.method_14482()) {
            bytes = in.readAllBytes();
        }
        ByteBuffer data = ByteBuffer.allocateDirect(bytes.length);
        data.put(bytes).flip();
        // The face passed on is null here, whereas the game first opens the font with FreeType.
        return new class_395(data, null, size, oversample, shiftX, shiftY, skip);
    }
}
