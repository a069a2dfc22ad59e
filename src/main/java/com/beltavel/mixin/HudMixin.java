/*
 * Adds two hooks to the vanilla Gui: one after the HUD is rendered, which hands a Canvas
 * wrapper to Modules.renderHud, and one before the crosshair, which can suppress it.
 */
package com.beltavel.mixin;

import com.beltavel.gfx.Canvas;
import com.beltavel.module.Modules;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws Wind's HUD modules on top of the vanilla HUD.
 */
@Mixin(class_329.class)
public class HudMixin {

    // Runs after the vanilla HUD has been rendered.
    @Inject(method = "method_1753", at = @At("TAIL"))
    private void beltavel$hud(class_332 graphics, class_9779 delta, CallbackInfo ci) {
        // A new Canvas is built around this call's graphics every frame.
        Modules.renderHud(new Canvas(graphics));
    }

    // The crosshair module draws its own crosshair, so the vanilla one is skipped.
    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void beltavel$crosshair(class_332 graphics, class_9779 delta, CallbackInfo ci) {
        // Only the enabled state is checked, so the vanilla crosshair returns as soon as the
        // module is turned off.
        if (Modules.CROSSHAIR.enabled()) ci.cancel();
    }
}
