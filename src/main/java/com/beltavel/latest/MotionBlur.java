/*
 * Adds a motion-blur pass that runs once per frame through apply(). Each call draws a stored copy
 * of the previous output over the main framebuffer with translucent blending, then copies the
 * result back into that stored texture. The history texture, its view and a small uniform buffer
 * are static and carried between frames. release() drops the texture whenever the effect is off or
 * no world is loaded, and apply() recreates it when the framebuffer is resized. The first frame
 * after creation only fills the history, because there is nothing yet to blend.
 */
package com.beltavel.latest;

import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.shaders.ShaderType;
import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderPass;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.FilterMode;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;
import com.mojang.blaze3d.textures.TextureFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.beltavel.gfx.Game;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.OptionalInt;

import net.minecraft.class_10789;
import net.minecraft.class_276;
import net.minecraft.class_290;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Motion blur by blending the previous frame over the current one.
 *
 * History is a plain texture this class owns. Each frame the history is
 * drawn over the screen at an opacity taken from the strength slider, and
 * then the finished frame is copied into history for the next frame.
 *
 * {@code pow(strength, dt*60)} compensates for frame time, so the trail
 * length stays the same at every framerate.
 *
 * The history is released while the effect is off or no world is loaded.
 */
public final class MotionBlur {
    private MotionBlur() {}

    /// Fragment shader id; its source is supplied inline through source().
    private static final class_2960 SHADER = class_2960.method_60655("beltavel", "core/motion_blur");

    /// Blend is the output alpha: with TRANSLUCENT blending the history is
    /// laid over the current frame at that opacity.
    private static final String FRAGMENT =
            "#version 330\n"
            + "uniform sampler2D InSampler;\n"
            + "layout(std140) uniform BlurConfig { float Blend; };\n"
            + "in vec2 texCoord;\n"
            + "out vec4 fragColor;\n"
            + "void main() { fragColor = vec4(texture(InSampler, texCoord).rgb, Blend); }\n";

    /**
     * The vertex stage uses the game's screen-quad shader and the fragment stage FRAGMENT via
     * source(). Depth is neither tested nor written, and only colour is written, so the
     * framebuffer's alpha is left as it was.
     */
    private static final RenderPipeline PIPELINE = RenderPipeline.builder()
            .withLocation(class_2960.method_60655("beltavel", "pipeline/motion_blur"))
            .withVertexShader("core/screenquad")
            .withFragmentShader(SHADER)
            .withSampler("InSampler")
            .withUniform("BlurConfig", class_10789.field_60031)
            .withBlend(BlendFunction.TRANSLUCENT)
            .withDepthWrite(false)
            .withDepthTestFunction(DepthTestFunction.NO_DEPTH_TEST)
            .withColorWrite(true, false)
            .withVertexFormat(class_290.field_60033, VertexFormat.class_5596.field_27379)
            .build();

    /**
     * History texture sized to the main framebuffer; null while released.
     */
    private static GpuTexture history;
    private static GpuTextureView historyView;
    /**
     * Uniform buffer holding Blend; created once and kept through releases.
     */
    private static GpuBuffer config;
    /**
     * Nanosecond time of the last apply(); 0 means no previous frame, so the next frame assumes
     * 1/60 s.
     */
    private static long last;

    /** Nothing valid has been written into our history texture yet. */
    private static boolean fresh;

    /** Shader source lookup: the inline fragment for our shader, everything else from the game. */
    private static String source(class_2960 id, ShaderType type) {
        // Any other id is looked up through the game so the screen-quad vertex shader still
        // resolves.
        return id.equals(SHADER) ? FRAGMENT
                : class_310.method_1551().method_62887().method_68496(id, type);
    }

    /// Blends history into the main framebuffer, then stores the current
    /// frame as the new history.
    public static void apply() {
        // Dropping the history here means turning the effect back on starts fresh rather than
        // blending a stale frame.
        if (!Extras.MOTION_BLUR.enabled() || Game.mc().field_1687 == null) {
            release();
            return;
        }

        class_276 main = Game.mc().method_1522();
        GpuTexture from = main.method_30277();
        // Without a colour texture there is nothing to blend or copy this frame.
        if (from == null) return;

        GpuDevice device = RenderSystem.getDevice();
        CommandEncoder encoder = device.createCommandEncoder();

        // (Re)create the history when the framebuffer size changes, so the
        // copy below always matches in size.
        if (history == null || history.getWidth(0) != main.field_1482 || history.getHeight(0) != main.field_1481) {
            release();
            history = device.createTexture(() -> "Wind motion blur", 15,
                    TextureFormat.RGBA8, main.field_1482, main.field_1481, 1, 1);
            historyView = device.createTextureView(history);
            // A new texture holds no frame yet, so blending waits until one copy has filled it.
            fresh = true;
        }
        if (config == null)
            config = device.createBuffer(() -> "Wind motion blur config", 136, 16L);

        long now = System.nanoTime();
        // Frame time in seconds, capped at 0.1 so one stall can't wipe the trail; a 20 ms frame
        // gives dt 0.02.
        float dt = last == 0 ? 1f / 60f : Math.min(0.1f, (now - last) / 1_000_000_000f);
        last = now;

        if (!fresh) {
            // source() is passed here so the pipeline's fragment shader resolves to FRAGMENT.
            device.precompilePipeline(PIPELINE, MotionBlur::source);

            // Fraction of history kept each frame. Clamped short of 1 so
            // new frames always show through.
            float strength = (float) Math.min(0.97, Extras.MOTION_BLUR.strength.get() / 100.0);
            // Compensated for this frame's real duration.
            float blend = (float) Math.pow(strength, dt * 60f);

            // For a slider of 50, strength is 0.5. At 60 fps dt*60 is 1 and Blend is 0.5; at 30
            // fps it is 0.25, so the history fades at the same rate per second. Slider values of
            // 97 or more are held at 0.97.
            ByteBuffer data = ByteBuffer.allocateDirect(16).order(ByteOrder.nativeOrder());
            data.putFloat(0, blend);
            encoder.writeToBuffer(config.slice(), data);

            // Previous frames laid over the one just rendered.
            try (RenderPass pass = encoder.createRenderPass(() -> "Wind motion blur", main.method_71639(), OptionalInt.empty())) {
                pass.setPipeline(PIPELINE);
                pass.setUniform("BlurConfig", config);
                pass.bindTexture("InSampler", historyView,
                        RenderSystem.getSamplerCache().method_75294(FilterMode.NEAREST));
                // Three vertices are drawn without a bound vertex buffer; their positions come
                // from the screen-quad vertex stage.
                pass.draw(0, 3);
            }
        }

        // Copy after drawing, so the history holds the blended frame.
        encoder.copyTextureToTexture(from, history, 0, 0, 0, 0, 0, main.field_1482, main.field_1481);
        // The history now holds a real frame, so the next call blends.
        fresh = false;
    }

    private static void release() {
        // Closes the view before the texture it was made from, and resets last so the next frame's
        // dt falls back to 1/60 s; the config buffer is kept.
        if (historyView != null)
            historyView.close();
        if (history != null) history.close();
        historyView = null;
        history = null;
        last = 0;
    }
}
