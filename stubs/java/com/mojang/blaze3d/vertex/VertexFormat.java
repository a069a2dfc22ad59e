/* Stand-in for Minecraft 1.21.11's blaze3d VertexFormat (with its DrawMode, class_5596): a named vertex layout. */
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Stand-in for DrawMode (class_5596): how vertices form primitives. */
    public enum class_5596 {
        /** Triangles, three vertices each. */
        field_27379
    }
}
