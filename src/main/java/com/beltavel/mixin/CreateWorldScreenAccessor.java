/*
 * Generates beltavel$create, which calls class_525's method_2736 directly from outside that
 * class.
 */
package com.beltavel.mixin;

import net.minecraft.class_525;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_525.class)
public interface CreateWorldScreenAccessor {
    @Invoker("method_2736")
    void beltavel$create();
}
