/*
 * Sends mouse look to Freelook.turn instead of the player while freelook is active, so the view
 * turns and the player does not.
 */
package com.beltavel.mixin;

import com.beltavel.module.GameMods;

import net.minecraft.class_312;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Freelook's half of mouse look. */
@Mixin(class_312.class)
public class FreelookMouseMixin {
    @Redirect(method = "method_1606", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_746;method_5872(DD)V"))
    private void beltavel$look(class_746 player, double dx, double dy) {
        if (GameMods.Freelook.active) GameMods.Freelook.turn(dx, dy);
        else player.method_5872(dx, dy);
    }
}
