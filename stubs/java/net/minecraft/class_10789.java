/* Stand-in for Minecraft 1.21.11's UniformType (class_10789): kinds of shader uniform. */
package net.minecraft;

public enum class_10789 {
    /** A uniform block backed by a buffer. */
    field_60031
}
