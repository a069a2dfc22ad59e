/*
 * Generates a setter that writes any Object straight into class_7172's field_37868, with no type
 * check at this level.
 */
package com.beltavel.mixin;

import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_7172.class)
public interface OptionInstanceAccessor {
    @Accessor("field_37868")
    void beltavel$setValue(Object value);
}
