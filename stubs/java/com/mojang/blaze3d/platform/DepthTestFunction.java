/* Stand-in for Minecraft 1.21.11's blaze3d DepthTestFunction: the depth tests the mod names. */
package com.mojang.blaze3d.platform;

public enum DepthTestFunction {
    NO_DEPTH_TEST
}
