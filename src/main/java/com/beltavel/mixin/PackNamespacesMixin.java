/*
 * Post-processes the namespace set returned by class_3259's method_14406. The check uses
 * method_14409 and MenuLook.vanilla(), and both are read afresh on every call, so switching the
 * look changes later results without any caching here.
 */
package com.beltavel.mixin;

import com.beltavel.gfx.MenuLook;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_3259;
import net.minecraft.class_3264;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Drops the minecraft namespace from the BeltaVelUI pack while the vanilla menu look is active. */
@Mixin(class_3259.class)
public class PackNamespacesMixin {
    @Inject(method = "method_14406(Lnet/minecraft/class_3264;)Ljava/util/Set;",
            at = @At("RETURN"), cancellable = true)
    private void beltavel$hideButtons(class_3264 type, CallbackInfoReturnable<Set<String>> cir) {
        if ("file/BeltaVelUI".equals(((class_3259) (Object) this).method_14409())
                && MenuLook.vanilla()) {
            // The result is copied into a new HashSet before removal, so the set built by the
            // original method is never modified, even if it is unmodifiable. Removing an absent
            // "minecraft" changes nothing, and the class_3264 argument is ignored.
            Set<String> namespaces = new HashSet<>(cir.getReturnValue());
            namespaces.remove("minecraft");
            cir.setReturnValue(namespaces);
        }
    }
}
