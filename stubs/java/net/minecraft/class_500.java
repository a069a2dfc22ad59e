/*
 * Stand-in for Minecraft 1.21.11's MultiplayerScreen (class_500): the saved servers (class_641, loaded
 * on first init) listed by name and address. A click selects an entry; Join Server or a double click
 * connects through the connect screen; Edit puts the typed address on the selected entry, Delete
 * removes it, Move Up/Down reorder, Add Server appends the typed address; every change is saved.
 */
package net.minecraft;

/**
 * Lists the saved servers and edits that list straight from one typed address field, saving after
 * each change; unlike Minecraft's multiplayer screen, it has no Direct Connection or Refresh
 * buttons, draws only each server's name and address with no status ping, and its Add Server and
 * Edit take effect at once instead of opening a server info screen.
 */
public class class_500 extends class_437 {
    private static final int ROW = 22;

    private class_641 servers;
    private int selected = -1;
    private int scroll;
    private PlainField address;
    private PlainButton join, edit, delete, up, down, add;

    public class_500(class_437 parent) {
        super(class_2561.method_43470("Play Multiplayer"), parent);
    }

    @Override
    protected void method_25426() {
        if (servers == null) {
            servers = new class_641(field_22787);
            servers.method_2981();
        }
        int x = field_22789 / 2 - 208;
        int y = field_22790 - 54;
        join = addPlainButton("Join Server", x, y, 80, 20, () -> join(selected()));
        edit = addPlainButton("Edit", x + 84, y, 80, 20, this::editSelected);
        delete = addPlainButton("Delete", x + 168, y, 80, 20, this::deleteSelected);
        up = addPlainButton("Move Up", x + 252, y, 80, 20, () -> move(-1));
        down = addPlainButton("Move Down", x + 336, y, 80, 20, () -> move(1));
        String typed = address != null ? address.text : "";
        x = field_22789 / 2 - 159;
        y = field_22790 - 28;
        address = addPlainField(x, y, 150, 20, typed);
        add = addPlainButton("Add Server", x + 154, y, 80, 20, this::addTyped);
        addPlainButton("Back", x + 238, y, 80, 20, this::method_25419);
    }

    private int top() {
        return 26;
    }

    private int bottom() {
        return field_22790 - 60;
    }

    private class_642 selected() {
        return selected >= 0 && selected < servers.method_2984() ? servers.method_2982(selected) : null;
    }

    private void join(class_642 server) {
        if (server == null) return;
        class_412.method_36877(this, field_22787, class_639.method_2950(server.field_3761), server, false, null);
    }

    private void editSelected() {
        class_642 server = selected();
        String typed = address.text.trim();
        if (server == null || typed.isEmpty()) return;
        servers.method_2980(selected, new class_642(server.field_3752, typed, class_642.class_8678.field_45611));
        servers.method_2987();
    }

    private void deleteSelected() {
        class_642 server = selected();
        if (server == null) return;
        // Removes the entry at once, while Minecraft first asks for confirmation on a separate
        // screen.
        servers.method_2983(server);
        servers.method_2987();
        if (selected >= servers.method_2984() || servers.method_2982(selected) != server) selected = -1;
    }

    private void move(int by) {
        class_642 server = selected();
        int to = selected + by;
        if (server == null || to < 0 || to >= servers.method_2984()) return;
        servers.method_2985(selected, to);
        servers.method_2987();
        if (servers.method_2982(to) == server) selected = to;
    }

    private void addTyped() {
        String typed = address.text.trim();
        if (typed.isEmpty()) return;
        servers.add(new class_642("Minecraft Server", typed, class_642.class_8678.field_45611));
        servers.method_2987();
        address.text = "";
    }

    /** Which buttons can be used for the current selection and typed address. */
    private void updateButtons() {
        boolean chosen = selected() != null;
        boolean typed = !address.text.isBlank();
        join.active = chosen;
        edit.active = chosen && typed;
        delete.active = chosen;
        up.active = chosen && selected > 0;
        down.active = chosen && selected < servers.method_2984() - 1;
        add.active = typed;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawCentered(context, field_22785.getString(), field_22789 / 2, 10, 0xFFFFFFFF);
        updateButtons();
        int count = servers.method_2984();
        int x = field_22789 / 2 - 130;
        context.method_44379(0, top(), field_22789, bottom());
        for (int i = scroll; i < count; i++) {
            int y = top() + 2 + (i - scroll) * ROW;
            if (y >= bottom()) break;
            class_642 server = servers.method_2982(i);
            if (i == selected) {
                context.method_25294(x - 2, y - 2, x + 262, y + ROW - 2, 0xFF808080);
                context.method_25294(x - 1, y - 1, x + 261, y + ROW - 3, 0xFF000000);
            }
            drawText(context, server.field_3752, x + 2, y, 0xFFFFFFFF);
            drawText(context, server.field_3761, x + 2, y + 10, 0xFF808080);
        }
        context.method_44380();
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double mx = click.comp_4798(), my = click.comp_4799();
        if (click.method_74245() == 0 && my >= top() && my < bottom()
                && mx >= field_22789 / 2 - 132 && mx < field_22789 / 2 + 132) {
            int index = scroll + (int) ((my - top()) / ROW);
            if (index < servers.method_2984()) {
                boolean again = index == selected;
                selected = index;
                focusedField = null;
                if (doubleClick && again) join(selected());
                return true;
            }
        }
        updateButtons();
        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        int visible = Math.max(1, (bottom() - top()) / ROW);
        scroll = Math.max(0, Math.min(Math.max(0, servers.method_2984() - visible), scroll - (int) Math.signum(vertical)));
        return true;
    }
}
