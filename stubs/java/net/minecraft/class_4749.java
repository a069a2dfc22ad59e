/*
 * Stand-in for Minecraft 1.21.11's MultiplayerWarningScreen (class_4749): the third-party servers
 * notice shown before the server list. Proceed opens class_500 (and, with "Don't show this again" on,
 * sets the options' skip flag field_21840); Back returns to the parent.
 */
package net.minecraft;

public class class_4749 extends class_437 {
    private boolean skip;
    private PlainButton skipButton;

    public class_4749(class_437 parent) {
        super(class_2561.method_43470("Multiplayer"), parent);
    }

    @Override
    protected void method_25426() {
        int cx = field_22789 / 2;
        skipButton = addPlainButton(skipLabel(), cx - 100, field_22790 - 76, 200, 20, () -> {
            skip = !skip;
            skipButton.label = skipLabel();
        });
        addPlainButton("Proceed", cx - 154, field_22790 - 52, 150, 20, () -> {
            if (skip) field_22787.field_1690.field_21840 = true;
            field_22787.method_1507(new class_500(returnTo));
        });
        addPlainButton("Back", cx + 4, field_22790 - 52, 150, 20, this::method_25419);
    }

    private String skipLabel() {
        return "Don't show this again: " + (skip ? "ON" : "OFF");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawCentered(context, "Multiplayer Warning", field_22789 / 2, 30, 0xFFFFFFFF);
        drawCentered(context, "Online play is offered by third-party servers", field_22789 / 2, 56, 0xFFFFFFFF);
        drawCentered(context, "that are not owned, operated or supervised", field_22789 / 2, 68, 0xFFFFFFFF);
        drawCentered(context, "by Mojang Studios or Microsoft.", field_22789 / 2, 80, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
