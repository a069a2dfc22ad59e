/*
 * Hooks the avatar renderer in three places. After construction, an AccessoryLayer is added
 * through LivingRendererInvoker. The name-tag check is forced true for the local player. When the
 * render state is extracted, the skin3d bit mask is built. The mask is stored on the render state
 * through Skin3DState, which AvatarStateMixin implements, and it is reset on every extraction so
 * no bits carry over from an earlier avatar or frame.
 */
package com.beltavel.mixin.latest;

import com.beltavel.gfx.Game;
import com.beltavel.latest.AccessoryLayer;
import com.beltavel.latest.Cosmetics;
import com.beltavel.latest.Extras;
import com.beltavel.latest.LatestMods;
import com.beltavel.latest.Skin3D;
import com.beltavel.latest.Skin3DState;

import java.util.UUID;
import java.util.function.Function;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_5617;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Adds the {@link AccessoryLayer} to player rendering, shows the own name tag on request and fills in the skin3d mask. */
@Mixin(class_1007.class)
public class AvatarRendererMixin {
    @Inject(method = "<init>", at = @At("TAIL"))
    private void beltavel$layer(class_5617.class_5618 context, boolean slim, CallbackInfo ci) {
        LivingRendererInvoker self = (LivingRendererInvoker) this;
        // The cast through Object lets the mixin instance pass as the renderer; the layer is added
        // only once the vanilla constructor has finished.
        self.beltavel$addLayer(new AccessoryLayer((class_1007) (Object) this));
    }

    @Inject(method = "method_74935(Lnet/minecraft/class_11890;D)Z", at = @At("RETURN"), cancellable = true)
    private void beltavel$ownName(class_11890 avatar, double distance, CallbackInfoReturnable<Boolean> cir) {
        // The vanilla result stands, including false, unless the option is on, the avatar is the
        // local player, the camera is not in first person and the HUD is shown.
        if (!Extras.OWN_NAME.enabled() || avatar != Game.player()
            || Game.firstPerson() || Game.hudHidden()) return;
        cir.setReturnValue(true);
    }

    // skin3d: hides the flat outer-layer parts that get drawn in 3d instead and records them as a mask on the render state
    @Inject(method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V", at = @At("TAIL"))
    private void beltavel$skin3d(class_11890 avatar, class_10055 state, float partialTick, CallbackInfo ci) {
        var skinState = (Skin3DState) state;
        skinState.beltavel$setSkin3d(0); // clear the mask left from an earlier frame
        LatestMods.Skin3DMod mod = Extras.SKIN_3D;
        // Every early return leaves the mask at zero, so nothing is hidden or drawn in 3d. The
        // range check that follows compares field_53332 with the square of the range: a range of
        // 16 allows values up to 256.
        if (!mod.enabled() || state.field_53520 == null || state.field_53333) return;
        // skip avatars beyond the configured range
        if (state.field_53332 > mod.range.get() * mod.range.get()) return;
        if (!Skin3D.ready(state.field_53520.comp_1626().comp_3627())) return; // skin not prepared yet
        int mask = 0;
        boolean you = avatar == Game.player();
        UUID uuid = avatar.method_5667();
        // The local player's own choice comes from Cosmetics.worn; any other avatar is looked up
        // by UUID through Cosmetics.wornBy. A slot counts as worn when the result is not empty.
        Function<String, Boolean> wears = slot -> !(you ? Cosmetics.worn(slot) : Cosmetics.wornBy(uuid, slot)).isEmpty();
        // cosmetics worn on the face or the back
        if (wears.apply("face")) mask |= Skin3D.HAT_NO_FRONT;
        if (wears.apply("cape") || wears.apply("back") || wears.apply("wings")) mask |= Skin3D.JACKET_NO_BACK;
        // hat: only while nothing is worn on the head
        if (state.field_53543 && mod.head.get()
            && state.field_55309.method_7960()
            && !wears.apply("head")) { mask |= Skin3D.HAT; state.field_53543 = false; }
        var gear = state.field_53418;
        // The chest counts as free when the slot is empty or the item carries the
        // class_9334.field_54197 component.
        boolean chest = gear.method_7960() || gear.method_57826(class_9334.field_54197);
        // jacket and sleeves
        if (mod.body.get() && chest) {
            // Each visible part is switched off on the state so vanilla skips its flat layer, and
            // its bit is set so the 3d version is drawn instead. A part that is already hidden
            // adds no bit.
            if (state.field_53544) { mask |= Skin3D.JACKET; state.field_53544 = false; }
            if (state.field_53531) { mask |= Skin3D.RIGHT_SLEEVE; state.field_53531 = false; }
            if (state.field_53530) { mask |= Skin3D.LEFT_SLEEVE; state.field_53530 = false; }
        }
        // pants: only with empty leg armour
        if (mod.legs.get() && state.field_53419.method_7960()) {
            if (state.field_53546) { mask |= Skin3D.RIGHT_PANTS; state.field_53546 = false; }
            if (state.field_53545) { mask |= Skin3D.LEFT_PANTS; state.field_53545 = false; }
        }
        // Only the six outer-layer bits 0x1 to 0x20 decide whether the mask is stored. For
        // example, 0x302 is stored whole, but 0x300 leaves the cleared zero, so the cosmetic bits
        // never count on their own.
        if ((mask & 0x3f) != 0) skinState.beltavel$setSkin3d(mask);
    }
}
