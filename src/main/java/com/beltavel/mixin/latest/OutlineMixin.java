/*
 * Replaces two arguments of method_22712 at its head: the first int becomes the configured ARGB
 * colour and the first float the configured line width.
 */
package com.beltavel.mixin.latest;

import com.beltavel.latest.Extras;

import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Block-outline options: colour and line width of the targeted block box. */
@Mixin(class_761.class)
public class OutlineMixin {
    @ModifyVariable(method = "method_22712", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private int beltavel$color(int color) {
        // With the module off, the incoming colour passes through unchanged.
        return Extras.BLOCK_OUTLINE.enabled() ? Extras.BLOCK_OUTLINE.argb() : color;
    }

    @ModifyVariable(method = "method_22712", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float beltavel$width(float width) {
        // The width also needs its own setting to be active, so the colour can be overridden while
        // the vanilla width stays.
        return Extras.BLOCK_OUTLINE.enabled()
            && Extras.BLOCK_OUTLINE.width.active() ? (float) Extras.BLOCK_OUTLINE.width.get() : width;
    }
}
