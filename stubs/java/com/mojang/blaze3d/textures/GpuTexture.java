/* Stand-in for Minecraft 1.21.11's blaze3d GpuTexture: a labelled, sized texture object (no GPU here, so no texels). */
package com.mojang.blaze3d.textures;

public class GpuTexture implements AutoCloseable {
    private final String label;
    private final int usage;
    private final TextureFormat format;
    private final int width;
    private final int height;
    private final int depthOrLayers;
    private final int mipLevels;
    private boolean closed;

    public GpuTexture(int usage, String label, TextureFormat format, int width, int height, int depthOrLayers, int mipLevels) {
        if (width <= 0 || height <= 0 || depthOrLayers <= 0 || mipLevels <= 0) {
            throw new IllegalArgumentException("Invalid texture size " + width + "x" + height + " for " + label);
        }
        this.usage = usage;
        this.label = label;
        this.format = format;
        this.width = width;
        this.height = height;
        this.depthOrLayers = depthOrLayers;
        this.mipLevels = mipLevels;
    }

    public String getLabel() {
        return label;
    }

    /** Width of the given mip level. */
    public int getWidth(int mip) {
        return Math.max(1, width >> mip);
    }

    /** Height of the given mip level. */
    public int getHeight(int mip) {
        return Math.max(1, height >> mip);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
