/*
 * Generates a getter for field_21013 of class_4608, returning the class_1043 it holds, so other
 * code can reach the overlay's texture object.
 */
package com.beltavel.mixin.latest;

import net.minecraft.class_1043;
import net.minecraft.class_4608;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the texture behind the overlay texture. */
@Mixin(class_4608.class)
public interface OverlayTextureAccessor {
    @Accessor("field_21013")
    class_1043 beltavel$texture();
}
