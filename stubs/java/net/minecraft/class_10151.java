/* Stand-in for Minecraft 1.21.11's ShaderLoader (class_10151): the game's shader sources by id.
 * The stand-in ships only the full-screen quad vertex shader that post passes build on; every
 * other lookup answers null. */
package net.minecraft;

import com.mojang.blaze3d.shaders.ShaderType;

public class class_10151 {
    /** minecraft:core/screenquad: one triangle covering the screen, with its texture coordinates. */
    private static final String SCREENQUAD = "#version 330\n"
            + "out vec2 texCoord;\n"
            + "void main() {\n"
            + "    vec2 uv = vec2((gl_VertexID << 1) & 2, gl_VertexID & 2);\n"
            + "    gl_Position = vec4(uv * 2.0 - 1.0, 0.0, 1.0);\n"
            + "    texCoord = uv;\n"
            + "}\n";

    public String method_68496(class_2960 id, ShaderType type) {
        if (type == ShaderType.VERTEX && id.equals(class_2960.method_60656("core/screenquad"))) return SCREENQUAD;
        return null;
    }
}
