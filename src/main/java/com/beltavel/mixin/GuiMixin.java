/*
 * Rewrites the screen argument at the head of class_310.method_1507, so every screen change passes
 * through one check: MenuLook decides first, then the requested screen's type picks the
 * replacement.
 */
package com.beltavel.mixin;

import com.beltavel.gfx.MenuLook;
import com.beltavel.screen.WindPauseScreen;
import com.beltavel.screen.WindTitleScreen;

import net.minecraft.class_310;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Swaps the vanilla title and pause screens for the Wind versions unless the
 * vanilla menu look is selected. Every other screen stays vanilla.
 */
@Mixin(class_310.class)
public class GuiMixin {

    @ModifyVariable(method = "method_1507", at = @At("HEAD"), argsOnly = true)
    private class_437 beltavel$replaceScreen(class_437 screen) {
        if (MenuLook.vanilla()) return screen;
        if (screen instanceof class_442) return new WindTitleScreen();
        // A class_433 whose field_19319 is false passes through unchanged, so only the full
        // pause menu is replaced.
        if (screen instanceof class_433 pause && pause.field_19319) return new WindPauseScreen();
        return screen;
    }
}
