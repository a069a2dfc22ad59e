/* Stand-in for Minecraft 1.21.11's SharedConstants (class_155): the game version. */
package net.minecraft;

public class class_155 {
    private static final GameVersion VERSION = new GameVersion("1.21.11");

    public static GameVersion method_16673() {
        return VERSION;
    }

    /** The game version; comp_4025 is its name. */
    public record GameVersion(String comp_4025) {
    }
}
