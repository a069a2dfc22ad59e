/* Stand-in for Minecraft 1.21.11's blaze3d GpuBuffer: a labelled block of bytes. */
package com.mojang.blaze3d.buffers;

import java.nio.ByteBuffer;

public class GpuBuffer implements AutoCloseable {
    private final String label;
    private final int usage;
    private final ByteBuffer data;
    private boolean closed;

    public GpuBuffer(String label, int usage, long size) {
        if (size < 0 || size > Integer.MAX_VALUE) throw new IllegalArgumentException("Invalid buffer size " + size + " for " + label);
        this.label = label;
        this.usage = usage;
        this.data = ByteBuffer.allocate((int) size);
    }

    /** The whole buffer as a slice. */
    public GpuBufferSlice slice() {
        return new GpuBufferSlice(this, 0, data.capacity());
    }

    public boolean isClosed() {
        return closed;
    }

    /** The buffer's bytes (what a write lands in). */
    public ByteBuffer data() {
        if (closed) throw new IllegalStateException("Buffer " + label + " is closed");
        return data;
    }

    @Override
    public void close() {
        closed = true;
    }
}
