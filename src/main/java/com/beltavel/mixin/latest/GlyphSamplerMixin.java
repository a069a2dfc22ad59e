/*
 * Rewrites the filter mode that comp_4056 passes to the sampler cache, so glyphs whose texture
 * label starts with beltavel: get the linear sampler while the cache lookup itself stays
 * vanilla.
 */
package com.beltavel.mixin.latest;

import com.mojang.blaze3d.textures.FilterMode;

import net.minecraft.class_11243;
import net.minecraft.class_11767;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Glyphs drawn from a texture labelled "beltavel:" are sampled with linear filtering; all others keep the vanilla mode. */
@Mixin(class_11243.class)
public abstract class GlyphSamplerMixin {
    @Shadow @Final private class_11767 comp_4637;

    @ModifyArg(method = "comp_4056", at = @At(value = "INVOKE",
               target = "Lnet/minecraft/class_12136;method_75294(Lcom/mojang/blaze3d/textures/FilterMode;)Lnet/minecraft/class_12137;"))
    private FilterMode beltavel$smooth(FilterMode mode) {
        try {
            // Reading the label goes from comp_4637 to its texture; any runtime exception along
            // that chain falls back to the mode vanilla asked for, so glyph drawing carries on.
            return comp_4637.comp_4629().texture().getLabel().startsWith("beltavel:")
                ? FilterMode.LINEAR : mode;
        } catch (RuntimeException e) { // texture not reachable: keep the vanilla mode
            return mode;
        }
    }
}
