/*
 * Rules under jobs 2-4 and 27, called directly (no mixin stands in front of them), with the
 * stand-in client built for a game folder of its own: Config load repair and fallbacks, flush
 * (only marked edits, forced or settled, a failed write throws nothing); Setting values read
 * back from the JSON file (snapping, clamping, the $on switch, key ids); Module enable hooks;
 * HudModule placement as a fraction of the free space, and its scale limits.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.UUID;

import com.beltavel.config.Config;
import com.beltavel.gfx.Canvas;
import com.beltavel.module.HudModule;
import com.beltavel.module.Module;
import com.beltavel.module.Setting;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigRulesTest {
    @TempDir Path dir;
    Path file;

    @BeforeEach void client() throws Exception {
        new class_310(dir.toFile(), new class_320("Player", UUID.randomUUID(), "0", Optional.empty(), Optional.empty()));
        file = Files.createDirectories(dir.resolve("config")).resolve("beltavel.json");
    }

    @Test void loadRepairsNullMapsAndFallsBackToDefaults() throws Exception {
        Files.writeString(file, "{\"theme\": \"ocean\", \"mods\": null, \"cosmetics\": null, \"cosmeticFit\": null}");
        Config.load();
        assertEquals("ocean", Config.get().theme);
        assertTrue(Config.get().mods.isEmpty() && Config.get().cosmetics.isEmpty() && Config.get().cosmeticFit.isEmpty());
        for (String broken : new String[] {"{\"theme\": [1,", "", "null"}) {
            Files.writeString(file, broken);
            Config.load();
            assertEquals("oled", Config.get().theme, broken);
            assertTrue(Config.get().partnerServers && Config.get().mods.isEmpty(), broken);
        }
    }

    @Test void flushWritesOnlyMarkedEditsOnceSettledOrForced() throws Exception {
        Config.load();
        Config.flush(true);                        // whatever an earlier test left marked
        Files.deleteIfExists(file);
        Config.flush(true);
        assertFalse(Files.exists(file));
        Config.markDirty();
        Config.flush(false);
        assertFalse(Files.exists(file));
        Config.flush(true);
        assertTrue(Files.exists(file));
        Files.delete(file);
        Config.flush(true);
        assertFalse(Files.exists(file));
        // A write that fails (config is a file here) is dropped without throwing into the tick.
        Files.delete(file.getParent());
        Files.writeString(file.getParent(), "");
        Config.markDirty();
        Config.flush(true);
    }

    @Test void settingsAndEnableHooksFollowTheirRules() throws Exception {
        // Numbers come back from the JSON file as doubles.
        Files.writeString(file, """
                {"mods": {"probe": {"settings": {"n": 7, "c": 7.0, "k": "key.keyboard.nope", "t": false,
                 "n$on": false, "c$on": "no", "t$on": false}}}}""");
        Config.load();
        Probe p = new Probe();
        assertEquals(4, p.number.get());           // switched off: its default
        assertEquals(2, p.choice.get());           // out of range: the last option
        assertEquals(71, p.key.get());             // unknown id: the default key
        assertFalse(p.toggle.get());               // a toggle ignores $on
        p.number.setActive(true);
        p.number.set(4.2);                         // steps counted from min 1: 1, 3, 5, ...
        assertEquals(5, p.number.get());
        p.number.set(100);                         // off the grid past max: clamped
        assertEquals(10, p.number.get());
        p.choice.set(-3);
        assertEquals(0, p.choice.get());
        p.key.set(72);
        assertEquals(72, p.key.get());
        p.key.set(-1);                             // cleared stays cleared, not the default
        assertEquals(-1, p.key.get());
        p.key.setActive(false);
        p.key.set(72);
        assertEquals(-1, p.key.get());

        p.setEnabled(true);
        p.setEnabled(true);
        assertEquals(1, p.enables);
        assertTrue(p.enabledInHook);
        p.setEnabled(false);
        assertEquals(1, p.disables);
    }

    @Test void hudPlacementIsAFractionOfTheFreeSpace() {
        Canvas c = new Canvas(new class_332(new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB), 2));
        Box b = new Box(40);
        b.render(c, false);
        assertEquals(427 - 40, b.x(c));            // default fraction 1: flush right
        assertEquals((240 - 10) / 2f, b.y(c));
        b.setScale(3);
        assertEquals(2f, b.scale());
        assertEquals(427 - 80, b.x(c));
        b.setSizeOn(false);
        assertEquals(1f, b.scale());
        b.setSizeOn(true);
        b.setScale(0.1f);
        assertEquals(0.5f, b.scale());
        // Dragged past the right and bottom edges: pinned there, on a wider window too.
        b.moveTo(c, 1000, 1000);
        assertEquals(240 - 5, b.y(c));
        Canvas wide = new Canvas(new class_332(new BufferedImage(1200, 480, BufferedImage.TYPE_INT_ARGB), 2));
        assertEquals(600 - 20, b.x(wide));
        b.moveTo(c, (427 - 20) / 4f, -5);
        assertEquals((427 - 20) / 4f, b.x(c), 1e-3);
        assertEquals(0, b.y(c));
        // Wider than the window: drawn at the left edge, never divided by zero.
        Box huge = new Box(1000);
        huge.render(c, false);
        huge.moveTo(c, 50, 0);
        assertEquals(0, huge.x(c));
        assertEquals(1f, huge.state().x);
    }

    static final class Probe extends Module {
        final Setting.Number number = number("n", "N", 4, 1, 10, 2, "");
        final Setting.Choice choice = choice("c", "C", 1, "a", "b", "c");
        final Setting.Key key = key("k", "K", 71);
        final Setting.Toggle toggle = toggle("t", "T", true);
        int enables, disables;
        boolean enabledInHook;

        Probe() { super("probe", "Probe", "", Category.UTILITY, false); }

        @Override protected void onEnable() { enables++; enabledInHook = enabled(); }

        @Override protected void onDisable() { disables++; }
    }

    static final class Box extends HudModule {
        final float width;

        Box(float width) {
            super("box" + width, "Box", "", true, 1f, 0.5f);
            this.width = width;
        }

        @Override protected float[] draw(Canvas c, boolean preview) { return new float[] {width, 10}; }
    }
}
