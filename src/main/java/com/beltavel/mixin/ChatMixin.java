/*
 * Runs at the start of class_7594's method_44736 and lets HypixelMods.onMessage veto the message.
 * A true result cancels the call, so the original body never runs.
 */
package com.beltavel.mixin;

import com.beltavel.module.HypixelMods;

import net.minecraft.class_2561;
import net.minecraft.class_7594;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_7594.class)
public class ChatMixin {
    @Inject(method = "method_44736", at = @At("HEAD"), cancellable = true)
    private void beltavel$message(class_2561 message, boolean overlay, CallbackInfo ci) {
        // Overlay messages are never offered to HypixelMods, so they always reach the original
        // method whatever onMessage would return.
        if (!overlay && HypixelMods.onMessage(message)) {
            ci.cancel();
        }
    }
}
