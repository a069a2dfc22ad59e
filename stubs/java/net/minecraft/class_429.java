/*
 * Stand-in for Minecraft 1.21.11's OptionsScreen (class_429): the options hub for the game options, with
 * plain buttons to the Language, Accessibility and Credits & Attribution pages and Done.
 */
package net.minecraft;

public class class_429 extends class_437 {
    private final class_315 options;

    public class_429(class_437 parent, class_315 options) {
        super(class_2561.method_43470("Options"), parent);
        this.options = options;
    }

    @Override
    protected void method_25426() {
        int cx = field_22789 / 2;
        int y = 48;
        addPlainButton("Language...", cx - 155, y, 150, 20,
            () -> field_22787.method_1507(new class_426(this, options, field_22787.method_1526())));
        addPlainButton("Accessibility Settings...", cx + 5, y, 150, 20,
            () -> field_22787.method_1507(new class_4189(this, options)));
        addPlainButton("Credits & Attribution...", cx - 155, y + 24, 150, 20,
            () -> field_22787.method_1507(new class_8219(this)));
        addCloseButton("Done");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawTitle(context);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
