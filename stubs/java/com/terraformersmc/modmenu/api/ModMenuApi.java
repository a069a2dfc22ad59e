/* Stand-in for Mod Menu's ModMenuApi: the "modmenu" entrypoint through which a mod offers its config screen. */
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /** The mod's config screen factory; by default one that makes no screen (no config). */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
