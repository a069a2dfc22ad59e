/* Stand-in for Minecraft 1.21.11's blaze3d RenderSystem: hands out the device and the sampler cache. */
package com.mojang.blaze3d.systems;

import net.minecraft.class_12136;

public final class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();
    private static final class_12136 SAMPLERS = new class_12136();

    private RenderSystem() {
    }

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public static class_12136 getSamplerCache() {
        return SAMPLERS;
    }
}
