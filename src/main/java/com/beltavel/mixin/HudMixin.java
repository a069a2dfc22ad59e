/*
 * Adds two hooks to the vanilla Gui: one after the HUD state is extracted, which hands a Canvas
 * wrapper to Modules.renderHud, and one before the crosshair, which can suppress it.
 */
package com.beltavel.mixin;

import com.beltavel.gfx.Canvas;
import com.beltavel.module.Modules;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws Wind's HUD modules on top of the vanilla HUD.
 */
@Mixin(Gui.class)
public class HudMixin {

    // Runs after the vanilla HUD has been extracted.
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void beltavel$hud(GuiGraphicsExtractor graphics, DeltaTracker delta, CallbackInfo ci) {
        // A new Canvas is built around this call's graphics every frame.
        Modules.renderHud(new Canvas(graphics));
    }

    // The crosshair module draws its own crosshair, so the vanilla one is skipped.
    @Inject(method = "extractCrosshair", at = @At("HEAD"), cancellable = true)
    private void beltavel$crosshair(GuiGraphicsExtractor graphics, DeltaTracker delta, CallbackInfo ci) {
        // Only the enabled state is checked, so the vanilla crosshair returns as soon as the
        // module is turned off.
        if (Modules.CROSSHAIR.enabled()) ci.cancel();
    }
}
