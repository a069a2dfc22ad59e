/*
 * Records every server connection (class_412's method_36877) in Recent, so quick play lists the
 * server newest first.
 */
package com.beltavel.mixin;

import com.beltavel.gfx.Recent;

import net.minecraft.class_310;
import net.minecraft.class_412;
import net.minecraft.class_437;
import net.minecraft.class_639;
import net.minecraft.class_642;
import net.minecraft.class_9112;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Remembers joined servers. */
@Mixin(class_412.class)
public class RecentMixin {
    @Inject(method = "method_36877", at = @At("HEAD"))
    private static void beltavel$joined(class_437 parent, class_310 client, class_639 address, class_642 server,
            boolean quickPlay, class_9112 cookies, CallbackInfo ci) {
        Recent.joined(server.field_3752, server.field_3761);
    }
}
