/* Stand-in for Minecraft 1.21.11's VertexConsumerProvider (class_4597): where immediate-mode draws get their buffers; nothing here draws through it. */
package net.minecraft;

public interface class_4597 {
}
