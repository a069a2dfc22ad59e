/*
 * Adds an int field to each avatar render state and exposes it through Skin3DState, so code
 * holding only the state can read the skin3d mask. It starts at zero and every set replaces it
 * whole.
 */
package com.beltavel.mixin.latest;

import com.beltavel.latest.Skin3DState;

import net.minecraft.class_10055;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Holds the skin3d outer-layer mask on the avatar render state; {@link AvatarRendererMixin} writes it. */
@Mixin(class_10055.class)
public class AvatarStateMixin implements Skin3DState {
    @Unique private int beltavel$skin3d;

    @Override public int beltavel$skin3d() { return beltavel$skin3d; }

    @Override public void beltavel$setSkin3d(int mask) { beltavel$skin3d = mask; }
}
