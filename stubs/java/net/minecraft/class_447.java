/* Stand-in for Minecraft 1.21.11's StatsScreen (class_447): the player's statistics page, with a Done button back to its parent. */
package net.minecraft;

public class class_447 extends class_437 {
    private final class_3469 stats;

    public class_447(class_437 parent, class_3469 stats) {
        super(class_2561.method_43470("Statistics"), parent);
        this.stats = stats;
    }

    @Override
    protected void method_25426() {
        addCloseButton("Done");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawTitle(context);
        if (stats == null) drawCentered(context, "Downloading statistics...", field_22789 / 2, field_22790 / 2, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
