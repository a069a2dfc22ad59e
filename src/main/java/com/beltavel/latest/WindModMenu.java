/*
 * Gives ModMenu a factory that opens ModMenuScreen as this mod's config screen, using a
 * constructor reference.
 */
package com.beltavel.latest;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.beltavel.screen.ModMenuScreen;

/** ModMenu integration providing the config screen. */
public class WindModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return ModMenuScreen::new;
    }
}
