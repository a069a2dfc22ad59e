/* Stand-in for Minecraft 1.21.11's glyph draw setup (class_11243): picks the sampler glyphs of one texture are drawn with. */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

public final class class_11243 {
    private final class_11767 comp_4637;

    class_11243(class_11767 texture) {
        this.comp_4637 = texture;
    }

    /** The sampler for this setup's glyphs: nearest filtering, as pixel glyphs want. */
    public class_12137 comp_4056() {
        return RenderSystem.getSamplerCache().method_75294(FilterMode.NEAREST);
    }
}
