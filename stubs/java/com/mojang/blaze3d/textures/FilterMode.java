/* Stand-in for Minecraft 1.21.11's blaze3d FilterMode: how a sampler filters texels. */
package com.mojang.blaze3d.textures;

public enum FilterMode {
    NEAREST,
    LINEAR
}
