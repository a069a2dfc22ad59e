/*
 * Mixin that swaps one constructor argument inside class_8557.method_51759. The float goes through
 * Fonts.oversample, so that helper sets the value used to build class_395.
 */
package com.beltavel.mixin;

import com.beltavel.gfx.Fonts;

import net.minecraft.class_8557;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Hooks the TrueType font loader where it constructs the glyph provider and replaces the
 * {@code oversample} argument with the value from {@link Fonts#oversample}.
 */
@Mixin(class_8557.class)
public class FontMixin {

    /**
     * index = 3 selects the second float parameter: 0 is the ByteBuffer, 1 is the STBTTFontinfo, 2
     * and 3 are floats.
     */
    @ModifyArg(
            method = "method_51759(Lnet/minecraft/class_3300;)Lnet/minecraft/class_390;",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_395;<init>(Ljava/nio/ByteBuffer;Lorg/lwjgl/stb/STBTTFontinfo;FFFFLjava/lang/String;)V"),
            index = 3,
            // require = 0: a missing target is tolerated and leaves vanilla behaviour unchanged.
            require = 0
    )
    private float beltavel$oversample(float oversample) {
        // The original argument is passed in, and the returned float replaces it in the
        // constructor call.
        return Fonts.oversample(oversample);
    }
}
