/*
 * Runs at the head of method_2918 without being cancellable, so LatestMods.onAttack receives the
 * attacking player and the target of each attack before vanilla handles it, and can never prevent
 * the attack.
 */
package com.beltavel.mixin.latest;

import com.beltavel.latest.LatestMods;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Forwards every attack to {@link LatestMods#onAttack}. */
@Mixin(class_636.class)
public class AttackMixin {
    @Inject(method = "method_2918", at = @At("HEAD"))
    private void beltavel$attack(class_1657 player, class_1297 target, CallbackInfo ci) {
        LatestMods.onAttack(player, target);
    }
}
