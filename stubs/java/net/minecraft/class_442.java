/*
 * Stand-in for Minecraft 1.21.11's TitleScreen (class_442): the vanilla main menu, shown only while the
 * mod's vanilla menu look is on. Plain buttons: Singleplayer, Multiplayer, Minecraft Realms, Mods (when
 * Mod Menu is present), Language, Options..., Quit Game, Accessibility, and Credits & Attribution.
 */
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Minecraft"));
    }

    @Override
    protected void method_25426() {
        int cx = field_22789 / 2;
        int y = field_22790 / 4 + 10;
        addPlainButton("Singleplayer", cx - 100, y, 200, 20,
            () -> field_22787.method_1507(new class_526(this)));
        addPlainButton("Multiplayer", cx - 100, y + 24, 200, 20,
            () -> field_22787.method_1507(field_22787.field_1690.field_21840 ? new class_500(this) : new class_4749(this)));
        addPlainButton("Minecraft Realms", cx - 100, y + 48, 200, 20,
            () -> field_22787.method_1507(new class_4325(this)));
        int next = y + 72;
        class_437 mods = modsScreen(this);
        if (mods != null) {
            addPlainButton("Mods", cx - 100, next, 200, 20, () -> field_22787.method_1507(modsScreen(this)));
            next += 24;
        }
        next += 8;
        addPlainButton("Language", cx - 166, next, 62, 20,
            () -> field_22787.method_1507(new class_426(this, field_22787.field_1690, field_22787.method_1526())));
        addPlainButton("Options...", cx - 100, next, 98, 20,
            () -> field_22787.method_1507(new class_429(this, field_22787.field_1690)));
        addPlainButton("Quit Game", cx + 2, next, 98, 20, () -> field_22787.method_1592());
        addPlainButton("Accessibility", cx + 104, next, 72, 20,
            () -> field_22787.method_1507(new class_4189(this, field_22787.field_1690)));
        addPlainButton("Credits & Attribution", field_22789 - 122, field_22790 - 22, 120, 20,
            () -> field_22787.method_1507(new class_8219(this)));
    }

    /** The title screen draws only the panorama behind itself. */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        method_57728(context, delta);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawCentered(context, field_22785.getString(), field_22789 / 2, field_22790 / 4 - 20, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
        drawText(context, "Minecraft " + class_155.method_16673().comp_4025(), 2, field_22790 - 10, 0xFFFFFFFF);
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /** Mod Menu's mod list, when Mod Menu is installed (it adds a Mods button to this screen). */
    static class_437 modsScreen(class_437 parent) {
        try {
            return (class_437) Class.forName("com.terraformersmc.modmenu.gui.ModsScreen", true, class_442.class.getClassLoader())
                .getConstructor(class_437.class).newInstance(parent);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
