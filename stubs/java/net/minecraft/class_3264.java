/* Stand-in for Minecraft 1.21.11's ResourceType (class_3264): client resources (a pack's "assets" folder) or server data (its "data" folder). */
package net.minecraft;

public enum class_3264 {
    field_14188("assets"),
    field_14190("data");

    /** The pack folder that holds this type's namespaces. */
    final String directory;

    class_3264(String directory) {
        this.directory = directory;
    }
}
