/* Stand-in for Minecraft 1.21.11's blaze3d CommandEncoder: buffer writes, render passes and texture copies (checked, not executed on a GPU). */
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.buffers.GpuBufferSlice;
import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.blaze3d.textures.GpuTextureView;

import java.nio.ByteBuffer;
import java.util.OptionalInt;
import java.util.function.Supplier;

/**
 * Only writeToBuffer changes any state, copying into the buffer's bytes; createRenderPass ignores
 * the clear colour, so nothing is cleared, unlike Minecraft's encoder, which clears the target
 * when a colour is given.
 */
public class CommandEncoder {
    CommandEncoder() {
    }

    /** Copies the data into the slice. */
    public void writeToBuffer(GpuBufferSlice slice, ByteBuffer data) {
        int n = data.remaining();
        if (n > slice.length()) throw new IllegalArgumentException("Cannot write " + n + " bytes into a slice of " + slice.length());
        ByteBuffer target = slice.buffer().data().duplicate();
        target.position((int) slice.offset());
        target.put(data.duplicate());
    }

    public RenderPass createRenderPass(Supplier<String> label, GpuTextureView colorTarget, OptionalInt clearColor) {
        if (colorTarget.isClosed()) throw new IllegalStateException("Color target is closed");
        return new RenderPass(label.get());
    }

    public void copyTextureToTexture(GpuTexture source, GpuTexture destination, int mipLevel, int destX, int destY,
            int sourceX, int sourceY, int width, int height) {
        if (source.isClosed() || destination.isClosed()) throw new IllegalStateException("Copy with a closed texture");
        if (sourceX < 0 || sourceY < 0 || sourceX + width > source.getWidth(mipLevel) || sourceY + height > source.getHeight(mipLevel)) {
            throw new IllegalArgumentException("Copy source region outside of " + source.getLabel());
        }
        if (destX < 0 || destY < 0 || destX + width > destination.getWidth(mipLevel) || destY + height > destination.getHeight(mipLevel)) {
            throw new IllegalArgumentException("Copy destination region outside of " + destination.getLabel());
        }
    }
}
