/* Stand-in for Minecraft 1.21.11's GameOptions (class_315): the options the mod and the host read,
 * each a class_7172 holding its value, plus the perspective, a few plain flags and the movement
 * key bindings (forward, left, back, right, jump, sneak, sprint). */
package net.minecraft;

/**
 * Every option starts at the default written here and nothing is read from options.txt or saved to
 * it, unlike Minecraft's GameOptions, which loads options.txt when it is constructed.
 */
public class class_315 {
    private final class_7172<Double> gamma = new class_7172<>("gamma", 0.5, v -> v >= 0 && v <= 1);
    private final class_7172<Integer> fov = new class_7172<>("fov", 70, v -> v >= 30 && v <= 110);
    private final class_7172<Boolean> bobView = new class_7172<>("bobView", true);
    private final class_7172<Double> fovEffectScale = new class_7172<>("fovEffectScale", 1.0, v -> v >= 0 && v <= 1);
    private final class_7172<Boolean> rawMouseInput = new class_7172<>("rawMouseInput", true);
    private final class_7172<Integer> menuBackgroundBlurriness =
            new class_7172<>("menuBackgroundBlurriness", 5, v -> v >= 0 && v <= 10);
    private final class_7172<Double> damageTiltStrength =
            new class_7172<>("damageTiltStrength", 1.0, v -> v >= 0 && v <= 1);
    private final class_7172<Boolean> toggleSprint = new class_7172<>("toggleSprint", false);
    private final class_7172<Boolean> toggleCrouch = new class_7172<>("toggleCrouch", false);
    private final class_7172<class_4066> particles = new class_7172<>("particles", class_4066.field_18197);
    private final class_7172<class_4063> clouds = new class_7172<>("renderClouds", class_4063.field_18164);
    private final class_7172<Boolean> entityShadows = new class_7172<>("entityShadows", true);
    private final class_7172<Integer> biomeBlendRadius = new class_7172<>("biomeBlendRadius", 2, v -> v >= 0 && v <= 7);
    private final class_7172<Double> entityDistanceScaling =
            new class_7172<>("entityDistanceScaling", 1.0, v -> v >= 0.5 && v <= 5);
    private final class_7172<Integer> guiScale = new class_7172<>("guiScale", 0, v -> v >= 0);
    private final class_7172<Boolean> forceUnicodeFont = new class_7172<>("forceUnicodeFont", false);

    private class_5498 perspective = class_5498.field_26664;

    /** Hide the HUD (F1). */
    public boolean field_1842;
    /** The multiplayer warning was already accepted. */
    public boolean field_21840;
    /** Smooth (cinematic) camera. */
    public boolean field_1914;

    public final class_304 field_1894 = new class_304("key.forward", 87);
    public final class_304 field_1913 = new class_304("key.left", 65);
    public final class_304 field_1881 = new class_304("key.back", 83);
    public final class_304 field_1849 = new class_304("key.right", 68);
    public final class_304 field_1903 = new class_304("key.jump", 32);
    public final class_304 field_1832 = new class_304("key.sneak", 340);
    public final class_304 field_1867 = new class_304("key.sprint", 341);

    public class_7172<Double> method_42473() { return gamma; }

    public class_7172<Integer> method_41808() { return fov; }

    public class_7172<Boolean> method_42448() { return bobView; }

    public class_7172<Double> method_42454() { return fovEffectScale; }

    public class_7172<Boolean> method_41807() { return rawMouseInput; }

    public class_7172<Integer> method_57702() { return menuBackgroundBlurriness; }

    public class_7172<Double> method_48974() { return damageTiltStrength; }

    public class_7172<Boolean> method_42450() { return toggleSprint; }

    public class_7172<Boolean> method_42449() { return toggleCrouch; }

    public class_7172<class_4066> method_42475() { return particles; }

    public class_7172<class_4063> method_42528() { return clouds; }

    public class_7172<Boolean> method_42435() { return entityShadows; }

    public class_7172<Integer> method_41805() { return biomeBlendRadius; }

    public class_7172<Double> method_42517() { return entityDistanceScaling; }

    public class_7172<Integer> method_42474() { return guiScale; }

    public class_7172<Boolean> method_42437() { return forceUnicodeFont; }

    public class_5498 method_31044() { return perspective; }

    public void method_31043(class_5498 value) {
        class_5498 before = perspective;
        perspective = value;
        // This stub prints a line to standard output when the perspective actually changes, which
        // Minecraft's GameOptions does not do; Minecraft only stores the new value.
        if (before != value) System.out.println("[option] perspective: " + before + " -> " + value);
    }
}
