/*
 * Puts ChatTime's stamp in front of each line added to the chat HUD (class_338's method_1812)
 * while Chat timestamps is on.
 */
package com.beltavel.mixin.latest;

import com.beltavel.latest.Extras;

import net.minecraft.class_2561;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Chat timestamps. */
@Mixin(class_338.class)
public class ChatTimeMixin {
    @ModifyVariable(method = "method_1812(Lnet/minecraft/class_2561;)V", at = @At("HEAD"), argsOnly = true)
    private class_2561 beltavel$stamp(class_2561 message) {
        return Extras.CHAT_TIME.enabled() ? Extras.CHAT_TIME.stamp(message) : message;
    }
}
