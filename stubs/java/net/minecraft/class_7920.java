/* Stand-in for Minecraft 1.21.11's PlayerSkinType (class_7920): the slim or wide arm model of a skin. */
package net.minecraft;

public enum class_7920 {
    /** Slim (3-pixel) arms. */
    field_41122,
    /** Wide (4-pixel) arms. */
    field_41123
}
