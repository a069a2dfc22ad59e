/*
 * Draws a player's worn cosmetics as a render layer. Each call first submits the 3D skin layer
 * when the state's part mask is non-zero. It then resolves whose cosmetics to show: the local player's
 * from Cosmetics.worn, anyone else's by UUID from Cosmetics.wornBy. For each slot with a loaded
 * model, it attaches the pose to the body part, the head part, or neither for root models. It
 * applies the configured fit for the local player only and hands every model the same animation
 * frame.
 */
package com.beltavel.latest;

import com.beltavel.gfx.Game;

import java.util.UUID;

import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_1657;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_591;
import net.minecraft.class_7833;
import net.minecraft.class_9334;

/**
 * Renders the cosmetics a player wears: each worn model attached to the body or head of the player
 * model (or its root), one per cosmetic slot. Also submits the 3D skin layer when it is enabled.
 */
public class AccessoryLayer extends class_3887<class_10055, class_591> {
    public AccessoryLayer(class_3883<class_10055, class_591> renderer) {
        super(renderer);
    }

    /**
     * Place an accessory by its fit: {@code offset} is x, y, z (in pixels) followed by a scale and a yaw
     * in degrees, applied about the slot's anchor point.
     */
    private static void fit(class_4587 pose, String slot, float[] offset) {
        // Fewer than five values means no fit, and the pose stays as attached.
        if (offset == null || offset.length < 5) return;
        // the slot's anchor point in model pixels
        float px, py, pz;
        switch (slot) {
            case "head" -> { px = 0; py = -8; pz = 0; }
            case "face" -> { px = 0; py = -4; pz = -4; }
            case "back" -> { px = 0; py = 6; pz = 2; }
            case "cape" -> { px = 0; py = 0; pz = 2; }
            case "wings" -> { px = 0; py = 3; pz = 2; }
            default -> { px = 0; py = 0; pz = 0; }
        }
        // anchor + offset -> spin and scale about the anchor, then back from the anchor
        pose.method_46416((px + offset[0]) / 16f, (py - offset[1]) / 16f, (pz - offset[2]) / 16f);
        pose.method_22907(class_7833.field_40716.rotationDegrees(-offset[4]));
        pose.method_22905(offset[3], offset[3], offset[3]);
        pose.method_46416(-px / 16f, -py / 16f, -pz / 16f);
    }

    @Override
    public void method_4199(class_4587 pose, class_11659 commandQueue, int light, class_10055 state,
                            float yawDegrees, float pitchDegrees) {
        // 3D skin layer, for every player that has it
        int mask = ((Skin3DState) state).beltavel$skin3d();
        if (mask != 0) Skin3D.submit(pose, commandQueue, light, state, method_17165(), mask);
        // Cosmetics need both Game.player() and Game.mc().field_1687. When either is null, or
        // field_53333 is set, only the skin layer is drawn.
        if (state.field_53333 || Game.player() == null || Game.mc().field_1687 == null) return;
        // our own worn set locally, other players' by their UUID; nothing worn reads as the empty id
        boolean self = state.field_53528 == Game.player().method_5628();
        UUID who = null;
        if (!self) {
            var other = Game.mc().field_1687.method_8469(state.field_53528);
            // An entity that is not a class_1657, or no entity at all, ends the whole call, not
            // just one slot.
            if (!(other instanceof class_1657 player)) return;
            who = player.method_5667();
        }

        boolean gliding = !state.field_53418.method_7960()
            && state.field_53418.method_57826(class_9334.field_54197);
        // One frame value is shared by every slot, so all of a player's cosmetics animate in step.
        float frame = Cosmetics.frame();
        for (Cosmetics.Slot slot : Cosmetics.SLOTS) {
            String id = self ? Cosmetics.worn(slot.id()) : Cosmetics.wornBy(who, slot.id());
            if (id.isEmpty()) continue;
            // while gliding, the back slots are hidden
            if (gliding && (slot.id().equals("cape") || slot.id().equals("wings"))) continue;
            CosmeticModel model = Cosmetics.model(id);
            if (model == null) continue;
            // method_22903 here and method_22909 at the end of the iteration bracket each model,
            // so one slot's attachment and fit never carry into the next.
            pose.method_22903();
            // ROOT models take neither branch and render at the layer's own base transform.
            if (model.anchor == CosmeticModel.BODY) {
                method_17165().field_3391.method_22703(pose);
            } else if (model.anchor == CosmeticModel.HEAD) {
                method_17165().field_3398.method_22703(pose);
            }
            // the configured fit applies to our own cosmetics only
            if (self) fit(pose, slot.id(), Cosmetics.fit(id));
            model.submit(pose, commandQueue, light, state, frame);
            pose.method_22909();
        }

    }
}
