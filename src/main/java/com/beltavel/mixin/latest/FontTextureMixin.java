/*
 * Once a font texture is constructed, its sampler is swapped for the linear one from the render
 * system's sampler cache when the label begins with the beltavel: prefix; all other font
 * textures keep the sampler vanilla set.
 */
package com.beltavel.mixin.latest;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;

import java.util.function.Supplier;

import net.minecraft.class_1044;
import net.minecraft.class_380;
import net.minecraft.class_8538;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Smooth text: font textures whose label starts with "beltavel:" get a linear sampler. */
@Mixin(class_380.class)
public abstract class FontTextureMixin extends class_1044 {
    @Inject(method = "<init>", at = @At("TAIL"))
    private void beltavel$smooth(Supplier<String> label, class_8538 types, boolean colored, CallbackInfo ci) {
        // The label supplier is read once here, and startsWith is called directly on its result,
        // so a null label would throw during construction.
        if (label.get().startsWith("beltavel:")) this.field_63613 = RenderSystem.getSamplerCache().method_75294(FilterMode.LINEAR);
    }
}
