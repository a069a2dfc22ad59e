/* Stand-in for Minecraft 1.21.11's AccessibilityOptionsScreen (class_4189): the accessibility settings page for the game options, closed with Done. */
package net.minecraft;

public class class_4189 extends class_437 {
    private final class_315 options;

    public class_4189(class_437 parent, class_315 options) {
        super(class_2561.method_43470("Accessibility Settings..."), parent);
        this.options = options;
    }

    @Override
    protected void method_25426() {
        addCloseButton("Done");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawTitle(context);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
