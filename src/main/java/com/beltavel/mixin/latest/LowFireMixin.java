/*
 * Brackets the static first-person fire rendering method with a pose push at the head and a pop at
 * return, lowering the fire by the configured height while the option is on.
 */
package com.beltavel.mixin.latest;

import com.beltavel.latest.Extras;

import net.minecraft.class_1058;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lower first-person fire. */
@Mixin(class_4603.class)
public class LowFireMixin {
    @Inject(method = "method_23070", at = @At("HEAD"))
    private static void beltavel$start(class_4587 pose, class_4597 buffers, class_1058 sprite, CallbackInfo ci) {
        // Pushed before the enabled check so the pop at return is always matched.
        pose.method_22903();
        if (!Extras.LOW_FIRE.enabled()) return;
        // The height is in hundredths and moves the fire downward: 30 lowers it by 0.3 units.
        pose.method_46416(0, -(float) Extras.LOW_FIRE.height.get() / 100f, 0);
    }

    @Inject(method = "method_23070", at = @At("RETURN"))
    private static void beltavel$end(class_4587 pose, class_4597 buffers, class_1058 sprite, CallbackInfo ci) {
        pose.method_22909();
    }
}
