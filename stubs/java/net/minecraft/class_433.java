/*
 * Stand-in for Minecraft 1.21.11's GameMenuScreen (class_433), the vanilla pause menu, shown only while
 * the mod's vanilla menu look is on. field_19319 says whether the full menu is shown (false: just
 * "Game Paused"). Plain buttons: Back to Game, Advancements, Statistics, Options..., Open to LAN, Mods
 * (when Mod Menu is present), and Save and Quit to Title / Disconnect.
 */
package net.minecraft;

public class class_433 extends class_437 {
    public final boolean field_19319;

    public class_433(boolean showMenu) {
        super(class_2561.method_43470(showMenu ? "Game Menu" : "Game Paused"));
        this.field_19319 = showMenu;
    }

    @Override
    protected void method_25426() {
        if (!field_19319) return;
        int cx = field_22789 / 2;
        int y = field_22790 / 4 + 8;
        addPlainButton("Back to Game", cx - 102, y, 204, 20, () -> {
            field_22787.method_1507(null);
            field_22787.field_1729.method_1612();
        });
        y += 24;
        boolean player = field_22787.field_1724 != null;
        addPlainButton("Advancements", cx - 102, y, 100, 20, () -> field_22787.method_1507(
            new class_457(field_22787.field_1724.field_3944.method_2869(), this))).active = player;
        addPlainButton("Statistics", cx + 2, y, 100, 20, () -> field_22787.method_1507(
            new class_447(this, field_22787.field_1724.method_3143()))).active = player;
        y += 24;
        addPlainButton("Options...", cx - 102, y, 100, 20,
            () -> field_22787.method_1507(new class_429(this, field_22787.field_1690)));
        addPlainButton("Open to LAN", cx + 2, y, 100, 20, () -> field_22787.method_1507(new class_436(this)))
            .active = field_22787.method_1496() && !field_22787.method_1576().method_3860();
        y += 24;
        if (class_442.modsScreen(this) != null) {
            addPlainButton("Mods", cx - 102, y, 204, 20, () -> field_22787.method_1507(class_442.modsScreen(this)));
            y += 24;
        }
        String quit = field_22787.method_1542() ? "Save and Quit to Title" : "Disconnect";
        addPlainButton(quit, cx - 102, y + 8, 204, 20, () -> {
            plainButtons.forEach(b -> b.active = false);
            field_22787.method_44377().method_46552(field_22787, this,
                () -> field_22787.method_73360(class_638.field_61021), true);
        });
    }

    /** Without the menu nothing is drawn behind the "Game Paused" line. */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_19319) super.method_25420(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawCentered(context, field_22785.getString(), field_22789 / 2, field_19319 ? field_22790 / 4 - 12 : 10, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
