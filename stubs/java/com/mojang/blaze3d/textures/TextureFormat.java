/* Stand-in for Minecraft 1.21.11's blaze3d TextureFormat: the pixel formats the mod asks for. */
package com.mojang.blaze3d.textures;

public enum TextureFormat {
    RGBA8
}
