/* Stand-in for Minecraft 1.21.11's blaze3d BlendFunction: the blend modes the mod names. */
package com.mojang.blaze3d.pipeline;

public final class BlendFunction {
    /** Source over destination by source alpha. */
    public static final BlendFunction TRANSLUCENT = new BlendFunction("translucent");

    private final String name;

    private BlendFunction(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
