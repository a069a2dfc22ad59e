/* Stand-in for Minecraft 1.21.11's ShaderLoader (class_10151): the stand-in game ships no shader
 * sources, so every lookup answers null. */
package net.minecraft;

import com.mojang.blaze3d.shaders.ShaderType;

public class class_10151 {
    public String method_68496(class_2960 id, ShaderType type) {
        return null;
    }
}
