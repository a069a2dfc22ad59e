/* Stand-in for Minecraft 1.21.11's RealmsMainScreen (class_4325): Realms cannot be reached from this game, so it says so and goes back. */
package net.minecraft;

public class class_4325 extends class_437 {

    public class_4325(class_437 parent) {
        super(class_2561.method_43470("Minecraft Realms"), parent);
    }

    @Override
    protected void method_25426() {
        addCloseButton("Back");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawTitle(context);
        drawCentered(context, "Realms is not available in this game", field_22789 / 2, field_22790 / 2 - 4, 0xFFA0A0A0);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
