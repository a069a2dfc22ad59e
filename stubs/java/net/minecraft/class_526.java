/*
 * Stand-in for Minecraft 1.21.11's SelectWorldScreen (class_526): the saved worlds (read from the level
 * storage, newest first), one of which is selected by a click and played by Play Selected World or a
 * double click; Create New World opens class_525; Cancel goes back.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Lists the level storage's worlds, sorted by method_249 with the largest value first, and plays
 * the selected one or opens world creation; unlike Minecraft's world selection screen, it has no
 * search field and no Edit, Delete or Re-Create buttons.
 */
public class class_526 extends class_437 {
    private static final int ROW = 24;

    private CompletableFuture<List<class_34>> worlds;
    private int selected = -1;
    private int scroll;
    private PlainButton play;

    public class_526(class_437 parent) {
        super(class_2561.method_43470("Select World"), parent);
    }

    @Override
    protected void method_25426() {
        if (worlds == null) {
            class_32 storage = field_22787.method_1586();
            worlds = storage.method_43417(storage.method_235()).thenApply(list -> {
                List<class_34> sorted = new ArrayList<>(list);
                sorted.sort(Comparator.comparingLong(class_34::method_249).reversed());
                return sorted;
            }).exceptionally(e -> List.of());
        }
        int cx = field_22789 / 2;
        play = addPlainButton("Play Selected World", cx - 154, field_22790 - 52, 150, 20, this::playSelected);
        addPlainButton("Create New World", cx + 4, field_22790 - 52, 150, 20,
            () -> field_22787.method_1507(new class_525(this)));
        addPlainButton("Cancel", cx + 4, field_22790 - 28, 150, 20, this::method_25419);
    }

    private List<class_34> list() {
        return worlds == null ? null : worlds.getNow(null);
    }

    private int top() {
        return 32;
    }

    private int bottom() {
        return field_22790 - 58;
    }

    private void playSelected() {
        List<class_34> list = list();
        if (list == null || selected < 0 || selected >= list.size()) return;
        field_22787.method_41735().method_57784(list.get(selected).method_248(), () -> field_22787.method_1507(this));
    }

    private void updateButtons() {
        List<class_34> list = list();
        play.active = list != null && selected >= 0 && selected < list.size();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawCentered(context, field_22785.getString(), field_22789 / 2, 12, 0xFFFFFFFF);
        List<class_34> list = list();
        updateButtons();
        int x = field_22789 / 2 - 110;
        if (list == null) {
            drawCentered(context, "Loading...", field_22789 / 2, top() + 8, 0xFFA0A0A0);
        } else if (list.isEmpty()) {
            drawCentered(context, "No worlds yet", field_22789 / 2, top() + 8, 0xFFA0A0A0);
        } else {
            context.method_44379(0, top(), field_22789, bottom());
            for (int i = scroll; i < list.size(); i++) {
                int y = top() + 2 + (i - scroll) * ROW;
                if (y >= bottom()) break;
                class_34 world = list.get(i);
                if (i == selected) context.method_25294(x - 2, y - 2, x + 222, y + ROW - 2, 0xFF808080);
                if (i == selected) context.method_25294(x - 1, y - 1, x + 221, y + ROW - 3, 0xFF000000);
                drawText(context, world.method_252(), x + 2, y, 0xFFFFFFFF);
                drawText(context, world.method_248() + " (" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new java.util.Date(world.method_249())) + ")", x + 2, y + 10, 0xFF808080);
            }
            context.method_44380();
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        List<class_34> list = list();
        double mx = click.comp_4798(), my = click.comp_4799();
        if (click.method_74245() == 0 && list != null && my >= top() && my < bottom()
                && mx >= field_22789 / 2 - 112 && mx < field_22789 / 2 + 112) {
            int index = scroll + (int) ((my - top()) / ROW);
            if (index < list.size()) {
                boolean again = index == selected;
                selected = index;
                if (doubleClick && again) playSelected();
                return true;
            }
        }
        updateButtons();
        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        List<class_34> list = list();
        if (list == null) return false;
        int visible = Math.max(1, (bottom() - top()) / ROW);
        scroll = Math.max(0, Math.min(Math.max(0, list.size() - visible), scroll - (int) Math.signum(vertical)));
        return true;
    }
}
