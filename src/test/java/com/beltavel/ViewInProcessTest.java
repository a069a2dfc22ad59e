/*
 * Jobs 18 (Fullbright), 27 (low fire) and 28 (visual extras no console command reaches or shows: block outline,
 * vignette, smooth menus and background FPS, entity distance and particle limits). The game runs
 * in this JVM (Launcher.boot, so the mixins apply), driven by its own console lines; what the game
 * holds (gamma, frame rate, counts the debug screen would show) is read by reflection.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.loader.impl.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ViewInProcessTest {
    @TempDir static Path dir;
    static ClassLoader game;
    static Object mc, console;

    @BeforeAll static void start() throws Exception {
        GameProcess.writeConfig(dir, "{\"mods\": {\"blockoutline\": {\"enabled\": true,"
                + " \"settings\": {\"color\": 3, \"alpha\": 100, \"width\": 6}}, \"overlays\": {\"enabled\": true},"
                + " \"particlelimit\": {\"enabled\": true, \"settings\": {\"keep\": 25}}, \"lowfire\": {\"enabled\": true},"
                + " \"weather\": {\"enabled\": true, \"settings\": {\"weather\": 1}}}}");
        game = Launcher.boot();
        Class<?> user = type("class_320");
        mc = type("class_310").getConstructor(File.class, user).newInstance(dir.toFile(), user.getConstructors()[0]
                .newInstance("Player", UUID.randomUUID(), "0", Optional.empty(), Optional.empty()));
        console = open(game.loadClass("net.minecraft.client.main.Main").getDeclaredConstructor(type("class_310")))
                .newInstance(mc);
        call(mc, "method_1507", type("class_442").getConstructor().newInstance());
    }

    static Class<?> type(String name) throws ClassNotFoundException {
        return game.loadClass("net.minecraft." + name);
    }

    static <T extends AccessibleObject> T open(T member) {
        member.setAccessible(true);
        return member;
    }

    /** Runs console lines as the game's console does. */
    static void run(String... lines) throws Exception {
        Method run = open(console.getClass().getDeclaredMethod("run", String.class));
        for (String line : lines) run.invoke(console, line);
    }

    /** Follows fields and public no-argument methods by name. */
    static Object get(Object o, String... path) throws Exception {
        for (String name : path) {
            try { o = field(o, name).get(o); }
            catch (NoSuchFieldException e) { o = call(o, name); }
        }
        return o;
    }

    static Field field(Object o, String name) throws NoSuchFieldException {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try { return open(c.getDeclaredField(name)); }
            catch (NoSuchFieldException e) { if (c.getSuperclass() == null) throw e; }
        }
    }

    static Object call(Object o, String name, Object... args) throws Exception {
        for (Method m : o.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) return m.invoke(o, args);
        }
        throw new NoSuchMethodException(name);
    }

    static double gamma() throws Exception {
        return (Double) get(mc, "field_1690", "method_42473", "method_41753");
    }

    @Test @Order(1) void visualHooksThatNoConsoleCommandShows() throws Exception {
        // Smooth menus: the title screen runs at the configured 120 rather than the menu cap of 60;
        // background FPS: 20 once the window loses focus.
        run("tick 1");
        assertEquals(120, get(mc, "method_47599"));
        Field focused = field(call(mc, "method_22683"), "focused");
        focused.set(call(mc, "method_22683"), false);
        run("tick 1");
        assertEquals(20, get(mc, "method_47599"));
        focused.set(call(mc, "method_22683"), true);

        run("world", "tick 20");
        // Particle limit: the rain's splashes (about 190 alive at once) are cut to about a quarter.
        int particles = Integer.parseInt((String) get(mc, "field_1713", "method_3052"));
        assertTrue(particles > 0 && particles < 110, "particles " + particles);

        // Entity limit: a mob 56 blocks ahead is within vanilla's 64 but past the default 48.
        run("attack 56", "tick 1");
        assertEquals("0/2", get(mc, "field_1769", "entityCounts"));
        run("attack 40", "tick 1");
        assertEquals("1/2", get(mc, "field_1769", "entityCounts"));

        // Block outline: the crosshair on a block 2 ahead; red, opaque and 6 pixels wide.
        Object block = type("class_2338").getConstructor(int.class, int.class, int.class).newInstance(0, 1, 2);
        Object point = type("class_243").getConstructor(double.class, double.class, double.class)
                .newInstance(0.5, 1.5, 2.0);
        field(mc, "field_1765").set(mc, type("class_3965").getConstructors()[0].newInstance(point, null, block, false));
        run("tick 1");
        BufferedImage frame = (BufferedImage) get(mc, "method_22683", "image");
        int red = 0;
        for (int y = 0; y < frame.getHeight(); y++) {
            for (int x = 0; x < frame.getWidth(); x++) if (frame.getRGB(x, y) == 0xFFEF4444) red++;
        }
        assertTrue(red > 4500, "outline pixels " + red); // about 6700; at the vanilla 2 pixels about 2250
        field(mc, "field_1765").set(mc, null);

        // Low fire (job 27): burning, the flames' top edge sits 30% of the fire's height lower,
        // at row 336 of 480 rather than 264.
        call(get(mc, "field_1724"), "method_20803", 100);
        run("tick 1");
        frame = (BufferedImage) get(mc, "method_22683", "image");
        int top = 0;
        while (top < 479 && (frame.getRGB(213, top) & 0xFFFFFF) != (frame.getRGB(213, 470) & 0xFFFFFF)) top++;
        assertTrue(top >= 330, "fire top " + top);

        // Vignette: the HUD drawn over a white view leaves the edges white.
        BufferedImage white = new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 480; y++) for (int x = 0; x < 854; x++) white.setRGB(x, y, -1);
        Object context = type("class_332").getConstructor(BufferedImage.class, int.class).newInstance(white, 2);
        call(get(mc, "field_1705"), "method_1753", context, type("class_9779").getConstructor().newInstance());
        assertEquals(-1, white.getRGB(853, 479));
    }

    @Test @Order(2) void fullbrightRaisesGammaPastTheSliderAndPutsItBack() throws Exception {
        run("world", "tick 2");
        assertEquals(0.5, gamma());
        // Visual's first card is Fullbright
        run(ViewModsTest.mods("258", "181 101").toArray(String[]::new));
        assertEquals(15.0, gamma());
        // the brightness slider moved meanwhile: raised again, and that value is the one put back
        call(get(mc, "field_1690", "method_42473"), "method_41748", 0.8);
        run("tick 6");
        assertEquals(15.0, gamma());
        run("click 181 101", "tick 2");
        assertEquals(0.8, gamma());
    }
}
