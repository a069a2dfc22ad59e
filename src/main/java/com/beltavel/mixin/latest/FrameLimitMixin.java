/*
 * Adjusts the frame-rate limit as method_61937 returns, starting from the vanilla value and
 * applying two independent caps in turn.
 */
package com.beltavel.mixin.latest;

import com.beltavel.gfx.Game;
import com.beltavel.latest.Extras;

import net.minecraft.class_9919;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Frame-rate limit: lifts the 60 fps menu cap outside a world when smooth menus is on,
 * and caps the rate while the game window is unfocused. */
@Mixin(class_9919.class)
public class FrameLimitMixin {
    @Shadow private int field_52732;

    @Inject(method = "method_61937", at = @At("RETURN"), cancellable = true)
    private void beltavel$limit(CallbackInfoReturnable<Integer> cir) {
        int limit = cir.getReturnValue();
        // menu cap: use the configured limit instead, at most 240
        if (limit == 60 && Game.mc().field_1687 == null && Extras.SMOOTH_MENUS.enabled()) {
            // A returned 60 while no world is loaded is treated as the menu cap and replaced by
            // the shadowed field_52732, clamped to 240: 144 stays 144 and 360 becomes 240.
            limit = Math.min(field_52732, 240);
        }
        // The background cap comes after the menu step and can only lower the limit: a menu limit
        // of 240 with a background limit of 30 gives 30 while the window lacks focus.
        if (!Game.mc().method_1569() && Extras.BACKGROUND_FPS.enabled()) {
            limit = Math.min(limit, (int) Extras.BACKGROUND_FPS.limit.get());
        }
        cir.setReturnValue(limit);
    }
}
