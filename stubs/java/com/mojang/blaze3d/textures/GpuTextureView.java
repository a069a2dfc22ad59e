/* Stand-in for Minecraft 1.21.11's blaze3d GpuTextureView: a view of one texture. */
package com.mojang.blaze3d.textures;

public class GpuTextureView implements AutoCloseable {
    private final GpuTexture texture;
    private boolean closed;

    public GpuTextureView(GpuTexture texture) {
        if (texture.isClosed()) throw new IllegalStateException("Can't create a view of a closed texture " + texture.getLabel());
        this.texture = texture;
    }

    /** The texture this views. */
    public GpuTexture texture() {
        return texture;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
