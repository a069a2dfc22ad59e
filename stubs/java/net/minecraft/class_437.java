/*
 * Stand-in for Minecraft 1.21.11's Screen (class_437): the base of every menu. It holds the client and
 * the GUI size, (re)initialises on method_25423, draws the menu background (panorama, blur, darkening
 * texture) and its own plain widgets (push buttons and one-line text fields used by the vanilla screens),
 * and routes mouse, key, character and scroll events to them. Escape closes through method_25419.
 */
package net.minecraft;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    /** GLFW key codes the base screen handles itself. */
    private static final int KEY_ESCAPE = 256, KEY_ENTER = 257, KEY_BACKSPACE = 259;

    /** The screen's title; vanilla screens draw it at the top. */
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;

    /** The plain widgets of this screen, drawn in order by method_25394. */
    protected final List<PlainButton> plainButtons = new ArrayList<>();
    protected final List<PlainField> plainFields = new ArrayList<>();
    /** The text field that receives typed characters, or null. */
    protected PlainField focusedField;

    /** Where closing goes back to (host-only; null: the game, or with no world the title screen). */
    protected final class_437 returnTo;

    protected class_437(class_2561 title) {
        this(title, null);
    }

    /** A vanilla screen opened from another one, which closing returns to. */
    protected class_437(class_2561 title, class_437 returnTo) {
        this.field_22785 = title;
        this.returnTo = returnTo;
    }

    /** Sets the client and GUI size, drops the old widgets and builds the screen again. */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        plainButtons.clear();
        plainFields.clear();
        focusedField = null;
        method_25426();
    }

    /** Builds the screen's widgets; the base screen has none. */
    protected void method_25426() {
    }

    /** One game tick while the screen is open. */
    public void method_25393() {
    }

    /** What is behind the screen: the panorama without a world, then the blur and the menu darkening. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        boolean world = field_22787 != null && field_22787.field_1687 != null;
        if (!world) method_57728(context, delta);
        method_57734(context);
        String texture = world ? "textures/gui/inworld_menu_background.png" : "textures/gui/menu_background.png";
        context.method_25290(class_10799.field_56883, class_2960.method_60656(texture), 0, 0, 0f, 0f,
            field_22789, field_22790, 32, 32);
    }

    /** Draws the screen's own widgets (not the background). */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (PlainField field : plainFields) field.render(this, context);
        for (PlainButton button : plainButtons) button.render(this, context, mouseX, mouseY);
    }

    /** A plain sky behind menus when no world is loaded: a vertical gradient drawn as bands. */
    protected void method_57728(class_332 context, float delta) {
        int bands = 24;
        for (int i = 0; i < bands; i++) {
            int y0 = field_22790 * i / bands, y1 = field_22790 * (i + 1) / bands;
            context.method_25294(0, y0, field_22789, y1, mix(0xFF35507A, 0xFF9CC0E4, i / (float) (bands - 1)));
        }
    }

    /**
     * Blurs what has been drawn so far (a box blur over the window image), with the radius taken from
     * the menu blur option; an amount of 0 leaves the picture sharp.
     */
    protected void method_57734(class_332 context) {
        if (field_22787 == null) return;
        Integer amount = field_22787.field_1690.method_57702().method_41753();
        if (amount == null || amount <= 0) return;
        BufferedImage image = field_22787.method_22683().image;
        if (image.getType() != BufferedImage.TYPE_INT_ARGB) return;
        int[] px = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        boxBlur(px, image.getWidth(), image.getHeight(), amount);
    }

    /** Closes the screen: back to the screen it was opened from, else to the game (or, with no world, the title screen). */
    public void method_25419() {
        field_22787.method_1507(returnTo);
    }

    /** Whether Escape closes this screen. */
    public boolean method_25422() {
        return true;
    }

    /** Whether the game pauses while this screen is open in singleplayer. */
    public boolean method_25421() {
        return true;
    }

    /** Left clicks press the button or focus the field under the cursor. */
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        if (click.method_74245() != 0) return false;
        double x = click.comp_4798(), y = click.comp_4799();
        for (PlainField field : plainFields) {
            if (field.contains(x, y)) {
                focusedField = field;
                return true;
            }
        }
        focusedField = null;
        for (PlainButton button : new ArrayList<>(plainButtons)) {
            if (button.active && button.contains(x, y)) {
                field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
                button.onPress.run();
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    /** Escape closes when allowed; Backspace and Enter edit or submit the focused field. */
    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795();
        if (key == KEY_ESCAPE && method_25422()) {
            method_25419();
            return true;
        }
        if (focusedField != null) {
            if (key == KEY_BACKSPACE && !focusedField.text.isEmpty()) {
                focusedField.text = focusedField.text.substring(0, focusedField.text.offsetByCodePoints(
                    focusedField.text.length(), -1));
                return true;
            }
            if (key == KEY_ENTER) {
                focusedField = null;
                return true;
            }
        }
        return false;
    }

    /** Typed characters go into the focused field. */
    public boolean method_25400(class_11905 input) {
        if (focusedField == null || Character.isISOControl(input.comp_4793())) return false;
        if (focusedField.text.length() >= focusedField.max) return true;
        focusedField.text += Character.toString(input.comp_4793());
        return true;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        return false;
    }

    // ---- helpers for the vanilla screens -------------------------------------------------------

    protected PlainButton addPlainButton(String label, int x, int y, int width, int height, Runnable onPress) {
        PlainButton button = new PlainButton(label, x, y, width, height, onPress);
        plainButtons.add(button);
        return button;
    }

    /** The centred button at the bottom of a page (Done, Back) that closes it. */
    protected void addCloseButton(String label) {
        addPlainButton(label, field_22789 / 2 - 100, field_22790 - 28, 200, 20, this::method_25419);
    }

    protected PlainField addPlainField(int x, int y, int width, int height, String text) {
        PlainField field = new PlainField(x, y, width, height, text);
        plainFields.add(field);
        return field;
    }

    /** Draws a string with a shadow at a GUI position. */
    protected void drawText(class_332 context, String text, int x, int y, int color) {
        context.method_51439(field_22787.field_1772, class_2561.method_43470(text), x, y, color, true);
    }

    /** Draws a string centred on x. */
    protected void drawCentered(class_332 context, String text, int x, int y, int color) {
        class_2561 line = class_2561.method_43470(text);
        int width = field_22787.field_1772.method_27525(line);
        context.method_51439(field_22787.field_1772, line, x - width / 2, y, color, true);
    }

    /** Draws the screen title centred at the top. */
    protected void drawTitle(class_332 context) {
        drawCentered(context, field_22785.getString(), field_22789 / 2, 15, 0xFFFFFFFF);
    }

    /** A plain push button: a widget sprite (restyled by the draw-context hooks) with a centred label. */
    protected static final class PlainButton {
        public String label;
        public final int x, y, width, height;
        public boolean active = true;
        private final Runnable onPress;

        PlainButton(String label, int x, int y, int width, int height, Runnable onPress) {
            this.label = label;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.onPress = onPress;
        }

        boolean contains(double px, double py) {
            return px >= x && py >= y && px < x + width && py < y + height;
        }

        void render(class_437 screen, class_332 context, int mouseX, int mouseY) {
            boolean hovered = active && contains(mouseX, mouseY);
            String sprite = !active ? "widget/button_disabled" : hovered ? "widget/button_highlighted" : "widget/button";
            context.method_52707(class_10799.field_56883, class_2960.method_60656(sprite), x, y, width, height, 0xFFFFFFFF);
            screen.drawCentered(context, label, x + width / 2, y + (height - 8) / 2, active ? 0xFFFFFFFF : 0xFFA0A0A0);
        }
    }

    /** A one-line text field; characters arrive through method_25400 while it is focused. */
    protected static final class PlainField {
        public final int x, y, width, height;
        public String text;
        public int max = 128;

        PlainField(int x, int y, int width, int height, String text) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.text = text == null ? "" : text;
        }

        boolean contains(double px, double py) {
            return px >= x && py >= y && px < x + width && py < y + height;
        }

        void render(class_437 screen, class_332 context) {
            boolean focused = screen.focusedField == this;
            String sprite = focused ? "widget/text_field_highlighted" : "widget/text_field";
            context.method_52707(class_10799.field_56883, class_2960.method_60656(sprite), x, y, width, height, 0xFFFFFFFF);
            screen.drawText(context, focused ? text + "_" : text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
        }
    }

    // ---- pixels ---------------------------------------------------------------------------------

    private static int mix(int a, int b, float t) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 0xFF, cb = (b >>> shift) & 0xFF;
            out |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return out;
    }

    /** Two passes (rows, then columns) of a running-sum box blur of the given radius. */
    private static void boxBlur(int[] px, int w, int h, int radius) {
        int[] tmp = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) blurLine(px, y * w, 1, w, radius, tmp);
        for (int x = 0; x < w; x++) blurLine(px, x, w, h, radius, tmp);
    }

    private static void blurLine(int[] px, int start, int step, int n, int r, int[] tmp) {
        long a = 0, red = 0, g = 0, b = 0;
        int window = 2 * r + 1;
        for (int i = -r; i <= r; i++) {
            int c = px[start + Math.min(n - 1, Math.max(0, i)) * step];
            a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
        }
        for (int i = 0; i < n; i++) {
            tmp[i] = (int) (a / window) << 24 | (int) (red / window) << 16 | (int) (g / window) << 8 | (int) (b / window);
            int out = px[start + Math.max(0, i - r) * step];
            int in = px[start + Math.min(n - 1, i + r + 1) * step];
            a += (in >>> 24) - (out >>> 24);
            red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
            g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
            b += (in & 0xFF) - (out & 0xFF);
        }
        for (int i = 0; i < n; i++) px[start + i * step] = tmp[i];
    }
}
