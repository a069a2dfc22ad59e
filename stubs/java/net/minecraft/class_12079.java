/* Stand-in for Minecraft 1.21.11's ClientAsset (class_12079): client-side assets; class_12081 is a texture asset named by its texture id. */
package net.minecraft;

public interface class_12079 {
    /** A texture asset; comp_3627 is the id its texture is registered under. */
    record class_12081(class_2960 comp_3627) implements class_12079 {
    }
}
