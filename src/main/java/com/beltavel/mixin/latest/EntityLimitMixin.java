/*
 * Runs at the head of the renderer's visibility check and returns false for an entity beyond its
 * limit, so it is dropped before frustum culling. Entities within the limit, players, and
 * everything while the module is off go on to the vanilla check.
 */
package com.beltavel.mixin.latest;

import com.beltavel.latest.Extras;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_4604;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Entity render distance limit.
 * Players are exempt; dropped items and other entities each have their own distance. */
@Mixin(class_898.class)
public class EntityLimitMixin {
    @Inject(method = "method_3950", at = @At("HEAD"), cancellable = true)
    private <E extends class_1297> void beltavel$limit(E entity, class_4604 frustum, double x, double y, double z,
        CallbackInfoReturnable<Boolean> cir) {
        if (!Extras.ENTITY_LIMIT.enabled() || entity instanceof class_1657) return;
        double max = entity instanceof class_1542 ? Extras.ENTITY_LIMIT.items.get() : Extras.ENTITY_LIMIT.mobs.get();
        // The value from method_5649 is compared with the squared limit. With an item limit of 32
        // the bound is 1024, so an item at 1100 is hidden and one at 1000 goes on to vanilla.
        if (entity.method_5649(x, y, z) > max * max) cir.setReturnValue(false);
    }
}
