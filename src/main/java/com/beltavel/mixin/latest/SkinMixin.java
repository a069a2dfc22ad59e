/*
 * Adjusts the skin textures returned by method_52814. The local player's go through
 * Cosmetics.withCape, while any other player wearing something in the cape slot has the cape
 * removed with Cosmetics.withoutCape.
 */
package com.beltavel.mixin.latest;

import com.beltavel.latest.Cosmetics;

import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Cape cosmetics on the player's skin textures. */
@Mixin(class_742.class)
public class SkinMixin {
    /**
     * The local player always goes through withCape, whatever is worn; other players with an empty
     * cape slot keep the vanilla result untouched.
     */
    @Inject(method = "method_52814", at = @At("RETURN"), cancellable = true)
    private void beltavel$cape(CallbackInfoReturnable<class_8685> cir) {
        // own player gets the chosen cape; others wearing a cosmetic cape lose their vanilla one
        if ((Object) this instanceof class_746) cir.setReturnValue(Cosmetics.withCape(cir.getReturnValue()));
        else if (!Cosmetics.wornBy(((class_742) (Object) this).method_5667(), "cape").isEmpty())
            cir.setReturnValue(Cosmetics.withoutCape(cir.getReturnValue()));
    }
}
