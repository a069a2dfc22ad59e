/*
 * Stand-in for Minecraft 1.21.11's OpenToLanScreen (class_436): choose the game mode for other players
 * and whether cheats are allowed, then open the singleplayer world to LAN or cancel.
 */
package net.minecraft;

/**
 * Two buttons toggle creative and cheats and relabel themselves; Start LAN World passes both, with
 * port 25565, to any integrated server and closes to the game, while Cancel returns.
 */
public class class_436 extends class_437 {
    private boolean creative;
    private boolean cheats;
    private PlainButton modeButton, cheatsButton;

    public class_436(class_437 parent) {
        super(class_2561.method_43470("Open to LAN"), parent);
    }

    @Override
    protected void method_25426() {
        int cx = field_22789 / 2;
        int y = field_22790 / 4 + 16;
        modeButton = addPlainButton(modeLabel(), cx - 155, y, 150, 20, () -> {
            creative = !creative;
            modeButton.label = modeLabel();
        });
        cheatsButton = addPlainButton(cheatsLabel(), cx + 5, y, 150, 20, () -> {
            cheats = !cheats;
            cheatsButton.label = cheatsLabel();
        });
        addPlainButton("Start LAN World", cx - 155, field_22790 - 28, 150, 20, () -> {
            class_1132 server = field_22787.method_1576();
            if (server != null) server.method_3763(creative ? class_1934.field_9220 : class_1934.field_9215, cheats, 25565);
            field_22787.method_1507(null);
        });
        addPlainButton("Cancel", cx + 5, field_22790 - 28, 150, 20, this::method_25419);
    }

    private String modeLabel() {
        return "Game Mode: " + (creative ? "Creative" : "Survival");
    }

    private String cheatsLabel() {
        return "Allow Cheats: " + (cheats ? "ON" : "OFF");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawCentered(context, field_22785.getString(), field_22789 / 2, 40, 0xFFFFFFFF);
        drawCentered(context, "Settings for Other Players", field_22789 / 2, field_22790 / 4 + 2, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
