/* Stand-in for Minecraft 1.21.11's CreditsAndAttributionScreen (class_8219): the credits, attribution and licences page, closed with Done. */
package net.minecraft;

public class class_8219 extends class_437 {

    public class_8219(class_437 parent) {
        super(class_2561.method_43470("Credits & Attribution"), parent);
    }

    @Override
    protected void method_25426() {
        addCloseButton("Done");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawTitle(context);
        int cx = field_22789 / 2;
        // Drawn as plain text, unlike the game, where these are buttons.
        drawCentered(context, "Credits", cx, 50, 0xFFFFFFFF);
        drawCentered(context, "Attribution", cx, 66, 0xFFFFFFFF);
        drawCentered(context, "Licenses", cx, 82, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
