/*
 * Exposes method_4046 of class_922 as an interface method and returns its boolean result, so a
 * renderer cast to this interface can take another feature layer.
 */
package com.beltavel.mixin.latest;

import net.minecraft.class_3887;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Lets AvatarRendererMixin add a feature layer to a living-entity renderer. */
@Mixin(class_922.class)
public interface LivingRendererInvoker {
    @Invoker("method_4046")
    boolean beltavel$addLayer(class_3887 layer);
}
