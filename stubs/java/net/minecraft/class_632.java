/* Stand-in for Minecraft 1.21.11's ClientAdvancementManager (class_632): the advancements the
 * connection knows of; none here. */
package net.minecraft;

public class class_632 {
}
