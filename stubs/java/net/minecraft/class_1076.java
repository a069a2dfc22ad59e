/* Stand-in for Minecraft 1.21.11's LanguageManager (class_1076): the stand-in game has one
 * language (English) and nothing to choose. */
package net.minecraft;

public class class_1076 {
}
