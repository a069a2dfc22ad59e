/*
 * After class_3288's method_14464 returns, its result is overridden with true when method_14463
 * yields "file/BeltaVelUI". Every other instance keeps its original return value.
 */
package com.beltavel.mixin;

import net.minecraft.class_3288;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Marks the BeltaVelUI pack as required. */
@Mixin(class_3288.class)
public class PackMixin {
    @Inject(method = "method_14464", at = @At("RETURN"), cancellable = true)
    private void beltavel$required(CallbackInfoReturnable<Boolean> cir) {
        // The literal is on the left of equals, so a null from method_14463 simply fails the
        // match.
        if ("file/BeltaVelUI".equals(((class_3288) (Object) this).method_14463())) {
            cir.setReturnValue(true);
        }
    }
}
