/* Stand-in for Minecraft 1.21.11's font glyph provider (class_390): one source of glyphs inside a font. */
package net.minecraft;

public interface class_390 extends AutoCloseable {
    @Override
    default void close() {
    }
}
