/*
 * Two HEAD hooks on class_332 hand draw calls to VanillaLook, wrapping the receiver in a new
 * Canvas on each call. A true return means VanillaLook handled the draw and the original method is
 * cancelled; false lets it run unchanged. Both hooks use require = 0, so a missing target
 * signature leaves that hook inactive instead of failing.
 */
package com.beltavel.mixin;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.beltavel.gfx.Canvas;
import com.beltavel.gfx.VanillaLook;

import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lets VanillaLook draw minecraft-namespace sprites and textures itself, skipping
 *  the vanilla draw when it does. */
@Mixin(class_332.class)
public class GuiGraphicsMixin {
    @Inject(method = "method_52707(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIIII)V",
            at = @At("HEAD"), cancellable = true, require = 0)
    private void beltavel$sprite(RenderPipeline pipeline, class_2960 sprite, int x, int y, int w, int h, int color,
            CallbackInfo ci) {
        // method_12836 is checked first, so for other namespaces VanillaLook is never consulted
        // and no Canvas is built. VanillaLook receives the path from method_12832, and the
        // pipeline argument is not forwarded.
        if (sprite.method_12836().equals("minecraft")
                && VanillaLook.sprite(new Canvas((class_332) (Object) this), sprite.method_12832(), x, y, w, h, color)) {
            ci.cancel();
        }
    }

    @Inject(method = "method_25290(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIFFIIII)V",
            at = @At("HEAD"), cancellable = true, require = 0)
    private void beltavel$texture(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int w,
            int h, int texW, int texH, CallbackInfo ci) {
        // Unlike the sprite hook, only the path, position and size are forwarded. u, v, texW and
        // texH are not passed on.
        if (texture.method_12836().equals("minecraft")
                && VanillaLook.texture(new Canvas((class_332) (Object) this), texture.method_12832(), x, y, w, h)) {
            ci.cancel();
        }
    }
}
