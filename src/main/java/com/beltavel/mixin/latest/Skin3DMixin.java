/*
 * Hooks method_65860 at its head to hand each skin image and its texture's identifier to
 * Skin3D.remember before vanilla processes it.
 */
package com.beltavel.mixin.latest;

import com.beltavel.latest.Skin3D;

import net.minecraft.class_1011;
import net.minecraft.class_10538;
import net.minecraft.class_12079;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** skin3d: remembers skin images as they are loaded so the outer-layer parts can be drawn in 3d. */
@Mixin(class_10538.class)
public class Skin3DMixin {
    @Inject(method = "method_65860", at = @At("HEAD"))
    private void beltavel$remember(class_12079.class_12081 texture,
        class_1011 image, CallbackInfoReturnable<?> cir) {
        // Any runtime exception from the identifier lookup or from Skin3D is swallowed, so a
        // failure here cannot stop the vanilla skin load.
        try { Skin3D.remember(texture.comp_3627(), image); } catch (RuntimeException ignored) {}
    }
}
