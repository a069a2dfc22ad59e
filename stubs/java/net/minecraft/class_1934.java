/* Stand-in for Minecraft 1.21.11's GameMode (class_1934). */
package net.minecraft;

public enum class_1934 {
    field_9215("survival"),
    field_9220("creative");

    private final String id;

    class_1934(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
