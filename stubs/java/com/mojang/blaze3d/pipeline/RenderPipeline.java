/* Stand-in for Minecraft 1.21.11's blaze3d RenderPipeline: a described draw setup (shaders, samplers, blend, format). */
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10789;
import net.minecraft.class_2960;

/**
 * Keeps only a location, shader ids, sampler names and uniform types; the blend, depth,
 * colour-write, vertex-format and draw-mode settings the builder accepts are dropped by build(),
 * unlike Minecraft's RenderPipeline, which carries them to the draw.
 */
public final class RenderPipeline {
    private final class_2960 location;
    private final class_2960 vertexShader;
    private final class_2960 fragmentShader;
    private final List<String> samplers;
    private final Map<String, class_10789> uniforms;

    private RenderPipeline(Builder b) {
        this.location = b.location;
        this.vertexShader = b.vertexShader;
        this.fragmentShader = b.fragmentShader;
        this.samplers = List.copyOf(b.samplers);
        this.uniforms = Map.copyOf(b.uniforms);
    }

    public static Builder builder() {
        return new Builder();
    }

    public class_2960 getLocation() {
        return location;
    }

    public class_2960 getVertexShader() {
        return vertexShader;
    }

    public class_2960 getFragmentShader() {
        return fragmentShader;
    }

    public List<String> getSamplers() {
        return samplers;
    }

    public Map<String, class_10789> getUniforms() {
        return uniforms;
    }

    @Override
    public String toString() {
        return String.valueOf(location);
    }

    public static final class Builder {
        private class_2960 location;
        private class_2960 vertexShader;
        private class_2960 fragmentShader;
        private final List<String> samplers = new ArrayList<>();
        private final Map<String, class_10789> uniforms = new LinkedHashMap<>();
        private BlendFunction blend;
        private boolean depthWrite = true;
        private DepthTestFunction depthTest;
        private boolean colorWrite = true;
        private boolean alphaWrite = true;
        private VertexFormat vertexFormat;
        private VertexFormat.class_5596 drawMode;

        private Builder() {
        }

        public Builder withLocation(class_2960 location) {
            this.location = location;
            return this;
        }

        /** A vanilla shader by path. */
        public Builder withVertexShader(String path) {
            this.vertexShader = class_2960.method_60656(path);
            return this;
        }

        public Builder withFragmentShader(class_2960 id) {
            this.fragmentShader = id;
            return this;
        }

        public Builder withSampler(String name) {
            samplers.add(name);
            return this;
        }

        public Builder withUniform(String name, class_10789 type) {
            uniforms.put(name, type);
            return this;
        }

        public Builder withBlend(BlendFunction blend) {
            this.blend = blend;
            return this;
        }

        public Builder withDepthWrite(boolean depthWrite) {
            this.depthWrite = depthWrite;
            return this;
        }

        public Builder withDepthTestFunction(DepthTestFunction depthTest) {
            this.depthTest = depthTest;
            return this;
        }

        public Builder withColorWrite(boolean color, boolean alpha) {
            this.colorWrite = color;
            this.alphaWrite = alpha;
            return this;
        }

        public Builder withVertexFormat(VertexFormat format, VertexFormat.class_5596 mode) {
            this.vertexFormat = format;
            this.drawMode = mode;
            return this;
        }

        /**
         * A missing location is the only check here, whereas Minecraft's build also rejects a
         * pipeline that lacks its shaders or vertex format.
         */
        public RenderPipeline build() {
            if (location == null) throw new IllegalStateException("Missing location");
            return new RenderPipeline(this);
        }
    }
}
