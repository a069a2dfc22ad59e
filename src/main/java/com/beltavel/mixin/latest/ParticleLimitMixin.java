/*
 * Cancels the add call for a new particle at its head whenever a random draw falls outside the
 * kept share.
 */
package com.beltavel.mixin.latest;

import com.beltavel.latest.Extras;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Particle limit.
 * Randomly drops new particles so that about the configured percentage is kept. */
@Mixin(class_702.class)
public class ParticleLimitMixin {
    @Inject(method = "method_3058", at = @At("HEAD"), cancellable = true)
    private void beltavel$limit(class_703 particle, CallbackInfo ci) {
        // A uniform draw in [0, 100) keeps the particle only when it is below keep: 25 passes
        // about a quarter, 100 keeps all and 0 drops all.
        if (Extras.PARTICLE_LIMIT.enabled()
            && ThreadLocalRandom.current().nextDouble() * 100 >= Extras.PARTICLE_LIMIT.keep.get()) ci.cancel();
    }
}
