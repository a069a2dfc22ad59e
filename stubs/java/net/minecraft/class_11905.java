/* Stand-in for Minecraft 1.21.11's character event (class_11905): a typed code point and its modifier bits. */
package net.minecraft;

public record class_11905(int comp_4793, int comp_4794) {
}
