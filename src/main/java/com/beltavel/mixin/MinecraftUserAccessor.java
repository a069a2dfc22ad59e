/*
 * Generates a setter for class_310's field_1726. @Mutable permits the write even when that field
 * is final.
 */
package com.beltavel.mixin;

import net.minecraft.class_310;
import net.minecraft.class_320;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_310.class)
public interface MinecraftUserAccessor {
    @Mutable
    @Accessor("field_1726")
    void beltavel$setUser(class_320 user);
}
