/* Stand-in for Minecraft 1.21.11's DataComponentTypes (class_9334): the item components the mod asks about. */
package net.minecraft;

public final class class_9334 {
    private class_9334() {}

    /** minecraft:glider, carried by items that let the wearer glide (the elytra). */
    public static final class_9331 field_54197 = new class_9331("minecraft:glider");
}
