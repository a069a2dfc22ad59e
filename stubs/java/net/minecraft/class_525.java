/*
 * Stand-in for Minecraft 1.21.11's CreateWorldScreen (class_525): a world name field and Create New
 * World, which runs method_2736: make the world's folder in the saves folder and start playing it.
 */
package net.minecraft;

public class class_525 extends class_437 {
    private PlainField name;

    public class_525(class_437 parent) {
        super(class_2561.method_43470("Create New World"), parent);
    }

    @Override
    protected void method_25426() {
        int cx = field_22789 / 2;
        String previous = name != null ? name.text : "New World";
        name = addPlainField(cx - 100, 60, 200, 20, previous);
        name.max = 32;
        focusedField = name;
        addPlainButton("Create New World", cx - 154, field_22790 - 28, 150, 20, this::method_2736);
        addPlainButton("Cancel", cx + 4, field_22790 - 28, 150, 20, this::method_25419);
    }

    /** Creates the world (a new folder named after the world name) and opens it. */
    private void method_2736() {
        class_32 storage = field_22787.method_1586();
        String base = name.text.replaceAll("[\\\\/:*?\"<>|.]", "_").trim();
        if (base.isEmpty()) base = "New World";
        String folder = base;
        for (int n = 1; storage.exists(folder); n++) folder = base + " (" + n + ")";
        storage.create(folder);
        field_22787.method_41735().method_57784(folder, () -> field_22787.method_1507(this));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawTitle(context);
        drawText(context, "World Name", field_22789 / 2 - 100, 48, 0xFFA0A0A0);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
