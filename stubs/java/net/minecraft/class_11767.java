/* Stand-in for Minecraft 1.21.11's glyph texture binding (class_11767): the texture view glyphs are drawn from. */
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

public final class class_11767 {
    private final GpuTextureView comp_4629;

    class_11767(GpuTextureView view) {
        this.comp_4629 = view;
    }

    /** The glyph texture's view. */
    public GpuTextureView comp_4629() {
        return comp_4629;
    }
}
