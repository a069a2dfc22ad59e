/*
 * Each injection runs at the head of one HUD drawing method and cancels it outright, so that
 * element is skipped for the frame rather than drawn faded. Every hook except the sidebar needs
 * both the overlays module and its own toggle; the sidebar is hidden whenever the scoreboard
 * module is enabled.
 */
package com.beltavel.mixin.latest;

import com.beltavel.latest.Extras;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** In-game HUD overlay suppression: vignette, pumpkin, portal, boss bar and scoreboard sidebar. */
@Mixin(class_329.class)
public class GuiOverlaysMixin {
    @Inject(method = "method_1735", at = @At("HEAD"), cancellable = true)
    private void beltavel$vignette(class_332 graphics, class_1297 entity, CallbackInfo ci) {
        if (Extras.OVERLAYS.enabled() && Extras.OVERLAYS.vignette.get()) ci.cancel();
    }

    /**
     * This textured-overlay path is shared, and the test looks only at the identifier path. Any
     * overlay texture whose path contains pumpkin is cancelled, whatever its namespace, and all
     * others still draw.
     */
    @Inject(method = "method_31977", at = @At("HEAD"), cancellable = true)
    private void beltavel$texture(class_332 graphics, class_2960 id, float alpha, CallbackInfo ci) {
        // only full-screen textures whose path mentions "pumpkin"
        if (Extras.OVERLAYS.enabled() && Extras.OVERLAYS.pumpkin.get() && id.method_12832().contains("pumpkin")) ci.cancel();
    }

    @Inject(method = "method_1746", at = @At("HEAD"), cancellable = true)
    private void beltavel$portal(class_332 graphics, float alpha, CallbackInfo ci) {
        if (Extras.OVERLAYS.enabled() && Extras.OVERLAYS.portal.get()) ci.cancel();
    }

    /**
     * Cancelling here skips every boss bar at once, not a chosen one.
     */
    @Inject(method = "method_70837", at = @At("HEAD"), cancellable = true)
    private void beltavel$boss(class_332 graphics, class_9779 delta, CallbackInfo ci) {
        if (Extras.OVERLAYS.enabled() && Extras.OVERLAYS.bossbar.get()) ci.cancel();
    }

    @Inject(method = "method_55803", at = @At("HEAD"), cancellable = true)
    private void beltavel$sidebar(class_332 graphics, class_9779 delta, CallbackInfo ci) {
        if (Extras.SCOREBOARD.enabled()) ci.cancel();
    }
}
