/*
 * Rewrites the screen argument at the head of Minecraft.setScreen, so every screen change passes
 * through one check: MenuLook decides first, then the requested screen's type picks the
 * replacement.
 */
package com.beltavel.mixin;

import com.beltavel.gfx.MenuLook;
import com.beltavel.screen.WindPauseScreen;
import com.beltavel.screen.WindTitleScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Swaps the vanilla title and pause screens for the Wind versions unless the
 * vanilla menu look is selected. Every other screen stays vanilla.
 */
@Mixin(Minecraft.class)
public class GuiMixin {

    @ModifyVariable(method = "setScreen", at = @At("HEAD"), argsOnly = true)
    private Screen beltavel$replaceScreen(Screen screen) {
        if (MenuLook.vanilla()) return screen;
        if (screen instanceof TitleScreen) return new WindTitleScreen();
        // A PauseScreen whose showsPauseMenu is false passes through unchanged, so only the full
        // pause menu is replaced.
        if (screen instanceof PauseScreen pause && pause.showsPauseMenu()) return new WindPauseScreen();
        return screen;
    }
}
