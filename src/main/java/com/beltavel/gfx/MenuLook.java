/*
 * Reads and changes the config flag for the vanilla menu look, which Fonts.replaceDefault
 * consults.
 */
package com.beltavel.gfx;

import com.beltavel.config.Config;

import net.minecraft.class_310;

/** Switch between the vanilla menu look and the Wind one. Changing it saves the
 *  config and reloads resources. */
public final class MenuLook {
    public static final String PACK = "file/BeltaVelUI";

    private MenuLook() {}

    public static boolean vanilla() {
        class_310 mc = class_310.method_1551();
        // Before the client and field_1697 exist, the Wind look is reported without reading the
        // config.
        if (mc == null || mc.field_1697 == null) return false;
        return Config.get().vanillaMenus;
    }

    public static void set(boolean on) {
        Config c = Config.get();
        // An unchanged value returns early, skipping both the save and the reload.
        if (c.vanillaMenus == on) return;
        c.vanillaMenus = on;
        Config.markDirty();
        Config.flush(true);
        class_310.method_1551().method_1521();
    }
}
