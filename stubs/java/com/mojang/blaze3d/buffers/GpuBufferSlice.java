/* Stand-in for Minecraft 1.21.11's blaze3d GpuBufferSlice: a byte range of a buffer. */
package com.mojang.blaze3d.buffers;

public record GpuBufferSlice(GpuBuffer buffer, long offset, long length) {
}
