/*
 * Job 23, Cosmetics page: slot tabs, tiles from the catalog, tier and grant locks, equip and
 * unequip saved in config/beltavel.json, the preview card, the launcher sync file
 * (wind-cosmetics.json beside -Dbeltavel.sync, both ways, fits clamped), the grid's scroll and old
 * ids migrated. The locks hold even with the development options set.
 */
package com.beltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CosmeticsPageTest {
    @TempDir Path dir;

    @Test void equipsUnequipsAndSyncsWithLocksInForce() throws Exception {
        // Old ids: cape "wind" and the old accessory slot's "tophat".
        GameProcess.writeConfig(dir,
                "{\"cosmetics\": {\"cape\": \"wind\", \"accessory\": \"tophat\"}}");
        Files.writeString(dir.resolve("wind-cosmetics.json"), "{\"from\": \"launcher\", \"pet\": \"bee\","
                + " \"wings\": \"no_such_item\", \"fit\": {\"crown\": [10, 0, -7, 2, -90], \"halo\": [1, 2]}}");
        // Title -> Mods tile -> Cosmetics in the rail; Ember, then the tier-locked Aurora and the
        // grant-locked DisableSMP; the wheel down to Circuit, worn, and back up to None; then the
        // Head tab.
        List<String> out = new GameProcess(dir).with("beltavel.sync", dir.resolve("state.json").toString())
                .with("fabric.development", "true").with("beltavel.devTier", "2")
                .run("tick 30", "click 255 140", "tick 20", "click 50 60", "tick 30", "texts", "shot a.png",
                        "click 328 118", "tick 2", "click 382 118", "click 220 200", "tick 2", "shot b.png",
                        "mouse 380 150", "scroll -10", "tick 2", "texts", "click 340 205", "tick 2", "shot c.png",
                        "scroll 10", "tick 2", "click 220 118", "click 250 75", "tick 20", "texts");
        int split = out.indexOf("[game] screenshot screenshots/a.png");
        List<String> capes = GameProcess.tagged(out.subList(0, split), "[text]");
        int scrolled = out.indexOf("[game] screenshot screenshots/b.png");
        int circuit = out.indexOf("[game] screenshot screenshots/c.png");
        List<String> down = GameProcess.tagged(out.subList(scrolled, circuit), "[text]");
        assertTrue(down.stream().anyMatch(t -> t.endsWith(" Circuit")));
        assertFalse(down.stream().anyMatch(t -> t.endsWith(" None")));
        List<String> head = GameProcess.tagged(out.subList(circuit, out.size()), "[text]");
        for (String s : new String[] {"Capes", "Head", "Face", "Back", "Pets", "Wings", "None", "Gust", "Aurora",
                "DisableSMP", "/beltavel", "Join a world"}) {
            assertTrue(capes.stream().anyMatch(t -> t.endsWith(" " + s)), s);
        }
        assertTrue(head.stream().anyMatch(t -> t.endsWith(" Frost Crown")));
        assertFalse(head.stream().anyMatch(t -> t.endsWith(" Gust")));

        // Tiles: None, Gust, Ember, Aurora in the first row (GUI units).
        BufferedImage a = ImageIO.read(dir.resolve("screenshots/a.png").toFile());
        BufferedImage b = ImageIO.read(dir.resolve("screenshots/b.png").toFile());
        assertTrue(accent(a, 279, 100), "the migrated cape gust is worn");
        assertFalse(accent(a, 334, 100));
        assertEquals(0xFFFFFFFF, px(a, 406, 94), "Aurora's tier badge");
        assertEquals(px(a, 225, 94), px(a, 352, 94), "no badge on Ember");
        assertTrue(accent(b, 334, 100), "Ember is worn: Aurora and DisableSMP stay locked");
        assertFalse(accent(b, 388, 100));
        assertTrue(accent(ImageIO.read(dir.resolve("screenshots/c.png").toFile()), 334, 197), "Circuit is worn");

        JsonObject worn = JsonParser.parseString(GameProcess.config(dir)).getAsJsonObject()
                .getAsJsonObject("cosmetics");
        assertEquals("{\"cape\":\"\",\"head\":\"wizard_hat\",\"pet\":\"bee\",\"wings\":\"\"}", worn.toString());
        JsonObject sync = JsonParser.parseString(Files.readString(dir.resolve("wind-cosmetics.json")))
                .getAsJsonObject();
        assertEquals("game", sync.get("from").getAsString());
        assertEquals("bee", sync.get("pet").getAsString());
        assertEquals("", sync.get("cape").getAsString());
        assertEquals("{\"crown\":[6.0,0.0,-6.0,1.5,-45.0]}", sync.get("fit").toString());
    }

    private static int px(BufferedImage img, int x, int y) {
        int scale = img.getWidth() / 427;
        return img.getRGB(x * scale, y * scale);
    }

    /** The theme's accent fill of a worn tile: clearly blue. */
    private static boolean accent(BufferedImage img, int x, int y) {
        int c = px(img, x, y);
        return (c & 0xFF) - (c >> 16 & 0xFF) > 100;
    }
}
