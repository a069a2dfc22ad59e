/* Stand-in for Minecraft 1.21.11's blaze3d ShaderType: the shader stages. */
package com.mojang.blaze3d.shaders;

public enum ShaderType {
    VERTEX,
    FRAGMENT
}
