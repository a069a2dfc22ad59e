/* Stand-in for Minecraft 1.21.11's Style (class_2583): the colour and font of a text run. */
package net.minecraft;

public final class class_2583 {
    static final class_2583 EMPTY = new class_2583(null, null);

    /** RGB colour, or null to use the colour the text is drawn with. */
    final Integer color;
    /** Font, or null for the default font. */
    final class_11719 font;

    private class_2583(Integer color, class_11719 font) {
        this.color = color;
        this.font = font;
    }

    /** This style with the given font. */
    public class_2583 method_27704(class_11719 font) {
        return new class_2583(color, font);
    }

    /** This style with a formatting's colour (formattings without one leave it). */
    class_2583 formatted(class_124 formatting) {
        return formatting.color == null ? this : new class_2583(formatting.color, font);
    }

    /** This style with the unset parts taken from the parent. */
    class_2583 under(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, font != null ? font : parent.font);
    }
}
