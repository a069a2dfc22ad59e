/* Stand-in for Minecraft 1.21.11's blaze3d RenderPass: records the pipeline, uniforms and textures and checks a draw has them all. */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_12137;

/**
 * This pass draws nothing: draw only checks that a pipeline and every sampler and uniform it
 * declares are bound and open, unlike the real render pass, which issues the draw to the GPU.
 */
public class RenderPass implements AutoCloseable {
    private final String label;
    private RenderPipeline pipeline;
    private final Map<String, GpuBuffer> uniforms = new HashMap<>();
    private final Map<String, GpuTextureView> samplers = new HashMap<>();
    private boolean closed;

    RenderPass(String label) {
        this.label = label;
    }

    public void setPipeline(RenderPipeline pipeline) {
        open();
        this.pipeline = pipeline;
    }

    public void setUniform(String name, GpuBuffer buffer) {
        open();
        uniforms.put(name, buffer);
    }

    public void bindTexture(String name, GpuTextureView view, class_12137 sampler) {
        open();
        samplers.put(name, view);
    }

    /** A draw: needs a pipeline with every sampler and uniform it declares bound and open. */
    public void draw(int firstVertex, int vertexCount) {
        open();
        if (pipeline == null) throw new IllegalStateException("Can't draw without a render pipeline in " + label);
        for (String name : pipeline.getSamplers()) {
            GpuTextureView view = samplers.get(name);
            if (view == null || view.isClosed()) throw new IllegalStateException("Missing sampler " + name + " in " + label);
        }
        for (String name : pipeline.getUniforms().keySet()) {
            GpuBuffer buffer = uniforms.get(name);
            if (buffer == null || buffer.isClosed()) throw new IllegalStateException("Missing uniform " + name + " in " + label);
        }
    }

    private void open() {
        if (closed) throw new IllegalStateException("Render pass " + label + " is closed");
    }

    @Override
    public void close() {
        closed = true;
    }
}
