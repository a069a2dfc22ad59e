/*
 * While freelook is active, the camera's rotation comes from Freelook.yaw and Freelook.pitch
 * instead of the player's angles.
 */
package com.beltavel.mixin;

import com.beltavel.module.GameMods;

import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Freelook's half of the camera. */
@Mixin(class_4184.class)
public class FreelookCameraMixin {
    @ModifyArg(method = "method_19321", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_4184;method_19325(FF)V"), index = 0)
    private float beltavel$yaw(float yaw) {
        return GameMods.Freelook.active ? GameMods.Freelook.yaw : yaw;
    }

    @ModifyArg(method = "method_19321", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_4184;method_19325(FF)V"), index = 1)
    private float beltavel$pitch(float pitch) {
        return GameMods.Freelook.active ? GameMods.Freelook.pitch : pitch;
    }
}
