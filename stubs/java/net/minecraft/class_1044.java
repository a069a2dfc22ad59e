/* Stand-in for Minecraft 1.21.11's AbstractTexture (class_1044): a texture with its sampler and GPU texture object. */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

public abstract class class_1044 implements AutoCloseable {
    /** The sampler draws use: nearest filtering unless changed. */
    protected class_12137 field_63613 = RenderSystem.getSamplerCache().method_75294(FilterMode.NEAREST);

    /** The texture object and its view, made by the subclass; closed with this texture. */
    GpuTexture gpuTexture;
    GpuTextureView gpuView;

    @Override
    public void close() {
        if (gpuView != null) gpuView.close();
        if (gpuTexture != null) gpuTexture.close();
        gpuView = null;
        gpuTexture = null;
    }

    /** The filter mode of the current sampler (what a draw of this texture samples with). */
    FilterMode filter() {
        return field_63613 == null ? FilterMode.NEAREST : field_63613.filter;
    }
}
