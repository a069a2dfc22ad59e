/* Stand-in for Minecraft 1.21.11's CookieStorage (class_9112): cookies carried over a server
 * transfer; the stand-in never has any. */
package net.minecraft;

public class class_9112 {
}
