/* Stand-in for Minecraft 1.21.11's blaze3d ShaderSource: looks up a shader's source text by id and stage. */
package com.mojang.blaze3d.shaders;

import net.minecraft.class_2960;

@FunctionalInterface
public interface ShaderSource {
    String get(class_2960 id, ShaderType type);
}
