/*
 * Stand-in for Mod Menu's ModsScreen: a plain list with one row per loaded mod (name, id and
 * version, sorted by name). Clicking the row of a mod that offers a config screen through the
 * "modmenu" entrypoint opens that screen over this one; Escape returns to the parent screen.
 */
package com.terraformersmc.modmenu.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class ModsScreen extends class_437 {
    private static final int LEFT = 20;
    private static final int TITLE_Y = 10;
    private static final int TOP = 30;
    private static final int ROW_HEIGHT = 14;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int GREY = 0xFFA0A0A0;

    private final List<Row> rows = new ArrayList<>();

    /** One listed mod, and its config screen factory if it offers one. */
    private record Row(ModMetadata meta, ConfigScreenFactory<?> config) {
    }

    public ModsScreen(class_437 parent) {
        super(class_2561.method_43470("Mods"), parent);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        FabricLoader loader = FabricLoader.getInstance();
        Map<String, ConfigScreenFactory<?>> configs = new HashMap<>();
        for (EntrypointContainer<ModMenuApi> e : loader.getEntrypointContainers("modmenu", ModMenuApi.class)) {
            ConfigScreenFactory<?> factory = e.getEntrypoint().getModConfigScreenFactory();
            if (factory != null) configs.putIfAbsent(e.getProvider().getMetadata().getId(), factory);
        }
        rows.clear();
        for (ModContainer mod : loader.getAllMods()) {
            ModMetadata meta = mod.getMetadata();
            rows.add(new Row(meta, configs.get(meta.getId())));
        }
        rows.sort(Comparator.comparing((Row r) -> r.meta().getName(), String.CASE_INSENSITIVE_ORDER));
    }

    /**
     * Rows are drawn at fixed offsets with no scrolling, icons or search, so rows past the bottom
     * of the window are drawn off screen, unlike Mod Menu's own scrolling mod list.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        text(context, "Mods", LEFT, TITLE_Y, WHITE);
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            int y = TOP + i * ROW_HEIGHT;
            text(context, row.meta().getName(), LEFT, y, WHITE);
            text(context, row.meta().getId() + " " + row.meta().getVersion().getFriendlyString(), LEFT + 140, y, GREY);
            if (row.config() != null) text(context, "Configure", field_22789 - 70, y, GREY);
        }
    }

    private void text(class_332 context, String text, int x, int y, int color) {
        context.method_51439(field_22787.field_1772, class_2561.method_43470(text), x, y, color, true);
    }

    /**
     * Any click on a row that has a config factory opens that config screen at once, unlike Mod
     * Menu's own screen, where a click selects the mod and its config opens from a separate
     * button.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double y = click.comp_4799();
        int index = (int) Math.floor((y - TOP + 2) / ROW_HEIGHT);
        if (y >= TOP - 2 && index >= 0 && index < rows.size()) {
            ConfigScreenFactory<?> factory = rows.get(index).config();
            if (factory != null) {
                class_437 screen = factory.create(this);
                if (screen != null) {
                    field_22787.method_1507(screen);
                    return true;
                }
            }
        }
        return super.method_25402(click, doubleClick);
    }
}
