/*
 * Stand-in for Minecraft 1.21.11's LevelSummary (class_34): what the world list knows about one saved
 * world without opening it: folder, display name, last played time and icon path, and three conditions
 * that keep a world from being opened directly (locked by another session, unavailable to this version,
 * needing conversion). The stand-in's worlds are plain folders written by this game, so none of the
 * three ever holds.
 */
package net.minecraft;

import java.nio.file.Path;

public class class_34 {
    private final String folder;
    private final String name;
    private final long lastPlayed;
    private final Path icon;

    public class_34(String folder, String name, long lastPlayed, Path icon) {
        this.folder = folder;
        this.name = name;
        this.lastPlayed = lastPlayed;
        this.icon = icon;
    }

    /** The world's folder name. */
    public String method_248() {
        return folder;
    }

    /** The world's display name. */
    public String method_252() {
        return name;
    }

    /** When the world was last played, in epoch milliseconds. */
    public long method_249() {
        return lastPlayed;
    }

    /** The world's icon file (it may not exist). */
    public Path method_27020() {
        return icon;
    }

    /** Locked by another running session: never, as nothing else opens these worlds. */
    public boolean method_27021() {
        return false;
    }

    /** Cannot be opened by this version: never, every world here was written by this game. */
    public boolean method_33784() {
        return false;
    }

    /** Must be converted before it can be played: never, for the same reason. */
    public boolean method_255() {
        return false;
    }
}
