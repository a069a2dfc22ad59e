/*
 * Thin wrappers that build resource identifiers: of takes a namespace and path, vanilla only a
 * path.
 */
package com.beltavel.gfx;

import net.minecraft.class_2960;

/** Resource identifier helpers. */
public final class Ids {
    private Ids() {}

    public static class_2960 of(String namespace, String path) {
        return class_2960.method_60655(namespace, path);
    }

    public static class_2960 vanilla(String path) {
        return class_2960.method_60656(path);
    }
}
