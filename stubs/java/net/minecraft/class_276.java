/* Stand-in for Minecraft 1.21.11's Framebuffer (class_276): a sized colour target (a texture object and its view). */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.textures.TextureFormat;

public class class_276 {
    /** Width in pixels. */
    public int field_1482;
    /** Height in pixels. */
    public int field_1481;
    private final GpuTexture color;
    private final GpuTextureView colorView;

    public class_276(int width, int height) {
        this.field_1482 = width;
        this.field_1481 = height;
        this.color = RenderSystem.getDevice().createTexture(() -> "Main / Color", 15, TextureFormat.RGBA8, width, height, 1, 1);
        this.colorView = RenderSystem.getDevice().createTextureView(color);
    }

    /** The colour texture. */
    public GpuTexture method_30277() {
        return color;
    }

    /** A view of the colour texture. */
    public GpuTextureView method_71639() {
        return colorView;
    }
}
