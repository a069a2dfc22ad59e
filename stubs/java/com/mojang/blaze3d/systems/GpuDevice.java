/*
 * Stand-in for Minecraft 1.21.11's blaze3d GpuDevice: creates textures, views, buffers and
 * encoders, and "compiles" pipelines by looking up their shader sources (there is no GPU here).
 */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.shaders.ShaderSource;
import com.mojang.blaze3d.shaders.ShaderType;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.textures.TextureFormat;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public class GpuDevice {
    private final CommandEncoder encoder = new CommandEncoder();
    /** Pipelines whose shader sources were found. */
    private final Set<RenderPipeline> compiled = new HashSet<>();

    GpuDevice() {
    }

    public CommandEncoder createCommandEncoder() {
        return encoder;
    }

    public GpuTexture createTexture(Supplier<String> label, int usage, TextureFormat format, int width, int height,
            int depthOrLayers, int mipLevels) {
        return new GpuTexture(usage, label.get(), format, width, height, depthOrLayers, mipLevels);
    }

    public GpuTextureView createTextureView(GpuTexture texture) {
        return new GpuTextureView(texture);
    }

    public GpuBuffer createBuffer(Supplier<String> label, int usage, long size) {
        return new GpuBuffer(label.get(), usage, size);
    }

    /** Looks up both shader stages' sources once per pipeline; a missing source is reported on stderr. */
    public void precompilePipeline(RenderPipeline pipeline, ShaderSource source) {
        if (compiled.contains(pipeline) || source == null) return;
        String vertex = pipeline.getVertexShader() == null ? null : source.get(pipeline.getVertexShader(), ShaderType.VERTEX);
        String fragment = pipeline.getFragmentShader() == null ? null : source.get(pipeline.getFragmentShader(), ShaderType.FRAGMENT);
        if (vertex == null || fragment == null) {
            System.err.println("Couldn't compile pipeline " + pipeline + ": missing " + (vertex == null ? "vertex" : "fragment") + " shader source");
        }
        compiled.add(pipeline);
    }
}
