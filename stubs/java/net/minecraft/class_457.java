/* Stand-in for Minecraft 1.21.11's AdvancementsScreen (class_457): the advancement tabs of the client's advancement manager, closed back to its parent. */
package net.minecraft;

public class class_457 extends class_437 {
    /** The manager whose advancements the tabs would show; the stand-in manager holds none. */
    private final class_632 advancements;

    public class_457(class_632 advancements, class_437 parent) {
        super(class_2561.method_43470("Advancements"), parent);
        this.advancements = advancements;
    }

    @Override
    protected void method_25426() {
        addCloseButton("Done");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawTitle(context);
        drawCentered(context, "There doesn't seem to be anything here...", field_22789 / 2, field_22790 / 2, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
