/* Stand-in for Minecraft 1.21.11's FeatureRendererContext (class_3883): what a feature layer asks its renderer for, the model. */
package net.minecraft;

public interface class_3883<S extends class_10017, M> {
    /** The renderer's model. */
    M method_4038();
}
