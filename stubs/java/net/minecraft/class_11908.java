/* Stand-in for Minecraft 1.21.11's key event (class_11908): GLFW key code, scancode and modifier bits. */
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
}
