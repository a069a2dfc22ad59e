/* Stand-in for Minecraft 1.21.11's Formatting (class_124): the text formattings the mod uses. */
package net.minecraft;

public enum class_124 {
    /** Gray. */
    field_1080(0xAAAAAA);

    /** RGB colour of a colour formatting, null for the others. */
    final Integer color;

    class_124(Integer color) {
        this.color = color;
    }
}
