/* Stand-in for Minecraft 1.21.11's glyph atlas texture (class_380): the texture a font's glyphs live on. */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.TextureFormat;

import java.util.function.Supplier;

public class class_380 extends class_1044 {
    private static final int SIZE = 256;

    private final class_8538 layers;
    private final boolean colored;

    public class_380(Supplier<String> label, class_8538 layers, boolean colored) {
        this.layers = layers;
        this.colored = colored;
        this.gpuTexture = RenderSystem.getDevice().createTexture(label, 7, TextureFormat.RGBA8, SIZE, SIZE, 1, 1);
        this.gpuView = RenderSystem.getDevice().createTextureView(gpuTexture);
    }
}
