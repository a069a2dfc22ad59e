/* Stand-in for Minecraft 1.21.11's ParticlesMode (class_4066). */
package net.minecraft;

/**
 * Three particle levels; toString gives each level's id.
 */
public enum class_4066 {
    field_18197("all"),
    field_18198("decreased"),
    field_18199("minimal");

    private final String id;

    class_4066(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
