/* Stand-in for Minecraft 1.21.11's PositionedSoundInstance (class_1109): a non-positional (UI)
 * sound with pitch and volume. */
package net.minecraft;

public class class_1109 {
    private final class_3414 sound;
    private final float pitch;
    private final float volume;

    private class_1109(class_3414 sound, float pitch, float volume) {
        this.sound = sound;
        this.pitch = pitch;
        this.volume = volume;
    }

    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, pitch, volume);
    }

    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return new class_1109(sound.comp_349(), pitch, 0.25f);
    }

    /** The sound's id. */
    public String id() {
        return sound.toString();
    }
}
