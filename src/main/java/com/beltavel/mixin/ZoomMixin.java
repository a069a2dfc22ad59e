/*
 * Scales the field of view that class_757's method_3196 returns by Zoom.fovFactor, once per call,
 * so the zoom winds in and out with the module's spring.
 */
package com.beltavel.mixin;

import com.beltavel.module.Modules;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Applies the zoom to the rendered field of view. */
@Mixin(class_757.class)
public class ZoomMixin {
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void beltavel$zoom(class_4184 camera, float partialTick, boolean changingFov,
            CallbackInfoReturnable<Float> cir) {
        cir.setReturnValue(cir.getReturnValue() * Modules.ZOOM.fovFactor());
    }
}
