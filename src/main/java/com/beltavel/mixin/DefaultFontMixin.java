/*
 * Rewrites the class_11719 argument of class_327's method_72732 before the method body reads it.
 * The method then proceeds with whatever Fonts.replaceDefault hands back.
 */
package com.beltavel.mixin;

import com.beltavel.gfx.Fonts;

import net.minecraft.class_11719;
import net.minecraft.class_327;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Passes the requested font through Fonts.replaceDefault; skipped if the target is missing. */
@Mixin(class_327.class)
public class DefaultFontMixin {
    @ModifyVariable(method = "method_72732(Lnet/minecraft/class_11719;)Lnet/minecraft/class_11603;", at = @At("HEAD"), argsOnly = true, require = 0)
    private class_11719 beltavel$replaceDefault(class_11719 font) {
        // The returned value replaces the parameter for the rest of the call. argsOnly limits the
        // match to method parameters, so no local variable is touched.
        return Fonts.replaceDefault(font);
    }
}
