/*
 * Wraps the held-item rendering method in its own pose stack entry. The head injection pushes and,
 * when enabled, applies the offset and scale; the return injection pops, so the transform never
 * leaks into later rendering.
 */
package com.beltavel.mixin.latest;

import com.beltavel.latest.Extras;

import net.minecraft.class_11659;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Held-item transform. */
@Mixin(class_759.class)
public class HeldItemMixin {
    @Inject(method = "method_22976", at = @At("HEAD"))
    private void beltavel$start(float partial, class_4587 pose, class_11659 nodes, class_746 player, int light,
        CallbackInfo ci) {
        // The push comes before the enabled check, so the pop at return always has a matching
        // entry, even with the option off.
        pose.method_22903();
        if (!Extras.HELD_ITEM.enabled()) return;
        // offset and scale by the configured values, given in hundredths
        pose.method_46416((float) Extras.HELD_ITEM.x.get() / 100f, (float) Extras.HELD_ITEM.y.get() / 100f, (float) Extras.HELD_ITEM.z.get() / 100f);
        // A size of 100 leaves the item unchanged and 50 halves it on every axis; the translation
        // is applied before the scale, so it is not scaled.
        float size = (float) Extras.HELD_ITEM.size.get() / 100f;
        pose.method_22905(size, size, size);
    }

    @Inject(method = "method_22976", at = @At("RETURN"))
    private void beltavel$end(float partial, class_4587 pose, class_11659 nodes, class_746 player, int light,
        CallbackInfo ci) {
        pose.method_22909();
    }
}
