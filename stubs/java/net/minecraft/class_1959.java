/* Stand-in for Minecraft 1.21.11's Biome (class_1959): only a type here; a world names its biome through the registry entry. */
package net.minecraft;

public final class class_1959 {
    class_1959() {}
}
