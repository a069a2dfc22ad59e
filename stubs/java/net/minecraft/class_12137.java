/* Stand-in for Minecraft 1.21.11's GpuSampler (class_12137): how a texture is sampled. */
package net.minecraft;

import com.mojang.blaze3d.textures.FilterMode;

public final class class_12137 {
    final FilterMode filter;

    class_12137(FilterMode filter) {
        this.filter = filter;
    }

    @Override
    public String toString() {
        return "sampler(" + filter + ")";
    }
}
