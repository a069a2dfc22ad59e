/*
 * Calls MotionBlur.apply inside method_3192 just before each call it makes to method_71108 of
 * class_758, so the blur happens at that point in the frame.
 */
package com.beltavel.mixin.latest;

import com.beltavel.latest.MotionBlur;

import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Applies motion blur from within the frame render. */
@Mixin(class_757.class)
public class MotionBlurMixin {
    @Inject(method = "method_3192", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_758;method_71108()V"))
    private void beltavel$blur(class_9779 delta, boolean world, CallbackInfo ci) {
        MotionBlur.apply();
    }
}
