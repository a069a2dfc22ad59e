/* Stand-in for Minecraft 1.21.11's VertexFormats (class_290): the vertex layouts the mod names. */
package net.minecraft;

import com.mojang.blaze3d.vertex.VertexFormat;

public final class class_290 {
    /** No per-vertex data (positions come from the vertex shader). */
    public static final VertexFormat field_60033 = new VertexFormat("empty");

    private class_290() {
    }
}
