/* Stand-in for Minecraft 1.21.11's CloudRenderMode (class_4063). */
package net.minecraft;

/**
 * Three cloud modes; toString gives each mode's id.
 */
public enum class_4063 {
    field_18162("off"),
    field_18163("fast"),
    field_18164("fancy");

    private final String id;

    class_4063(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
