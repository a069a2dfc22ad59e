/*
 * Stand-in for Minecraft 1.21.11's TextRenderer (class_327): resolves fonts (a font's
 * assets/<namespace>/font/<path>.json "ttf" providers through the TrueType loader, else the default
 * font: AWT SansSerif at 9 GUI units), splits texts into coloured runs (styles and § codes) and
 * measures them.
 */
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Font;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_327 {
    /** § colour codes 0-9, a-f. */
    private static final int[] CODE_COLORS = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };

    private final Map<class_11719, class_11603> fonts = new HashMap<>();
    private class_11603 fallback;

    public class_327() {
    }

    /** The glyph source for the font, loaded on first use; a font that can't be loaded uses the default one. */
    public class_11603 method_72732(class_11719 font) {
        class_11603 known = fonts.get(font);
        if (known == null) {
            known = load(font);
            fonts.put(font, known);
        }
        return known;
    }

    /** Width of the text in GUI units, rounded up. */
    public int method_27525(class_2561 text) {
        float width = 0;
        for (Run run : runs(text)) width += run.source().width(run.text());
        return (int) Math.ceil(width);
    }

    /** A piece of text drawn in one font and colour (null: the colour the text is drawn with). */
    record Run(class_11603 source, Integer rgb, String text) {}

    /** The text's visible runs in order: styles resolved, § codes applied and removed. */
    List<Run> runs(class_2561 text) {
        List<Run> out = new ArrayList<>();
        class_5250.visit(text, class_2583.EMPTY, (style, s) -> {
            class_11603 source = method_72732(style.font != null ? style.font : class_11719.field_61972);
            Integer rgb = style.color;
            StringBuilder piece = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c != '\u00a7') {
                    piece.append(c);
                    continue;
                }
                if (piece.length() > 0) out.add(new Run(source, rgb, piece.toString()));
                piece.setLength(0);
                if (++i >= s.length()) break;
                int code = Character.digit(Character.toLowerCase(s.charAt(i)), 16);
                if (code >= 0) rgb = CODE_COLORS[code];
                else if (Character.toLowerCase(s.charAt(i)) == 'r') rgb = style.color;
            }
            if (piece.length() > 0) out.add(new Run(source, rgb, piece.toString()));
        });
        return out;
    }

    private class_11603 load(class_11719 font) {
        class_2960 id = font instanceof class_11719.class_11721 resource ? resource.id() : null;
        if (id != null) {
            class_11603 loaded = fromDefinition(id);
            if (loaded != null) return loaded;
        }
        return fallback();
    }

    /** The built-in default font, used when no definition can be loaded. */
    private class_11603 fallback() {
        if (fallback == null) {
            fallback = new class_11603(class_2960.method_60656("default"), new Font(Font.SANS_SERIF, Font.PLAIN, 9), 0f, 0f);
        }
        return fallback;
    }

    /** The first "ttf" provider of assets/<namespace>/font/<path>.json that loads, or null. */
    private class_11603 fromDefinition(class_2960 id) {
        class_2960 file = class_2960.method_60655(id.method_12836(), "font/" + id.method_12832() + ".json");
        class_3300 resources = class_310.method_1551().method_1478();
        Optional<class_3298> resource = resources.method_14486(file);
        if (resource.isEmpty()) return null;
        try (InputStream in = resource.get().method_14482()) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray providers = json.has("providers") ? json.getAsJsonArray("providers") : new JsonArray();
            for (JsonElement element : providers) {
                JsonObject p = element.getAsJsonObject();
                if (!p.has("type") || !"ttf".equals(p.get("type").getAsString())) continue;
                try {
                    String name = p.get("file").getAsString();
                    class_2960 location = name.contains(":")
                            ? class_2960.method_60655(name.substring(0, name.indexOf(':')), name.substring(name.indexOf(':') + 1))
                            : class_2960.method_60656(name);
                    float size = p.has("size") ? p.get("size").getAsFloat() : 11f;
                    float oversample = p.has("oversample") ? p.get("oversample").getAsFloat() : 1f;
                    JsonArray shift = p.has("shift") ? p.getAsJsonArray("shift") : null;
                    float shiftX = shift != null && shift.size() > 0 ? shift.get(0).getAsFloat() : 0f;
                    float shiftY = shift != null && shift.size() > 1 ? shift.get(1).getAsFloat() : 0f;
                    String skip = "";
                    if (p.has("skip")) {
                        JsonElement s = p.get("skip");
                        if (s.isJsonArray()) {
                            StringBuilder all = new StringBuilder();
                            for (JsonElement e : s.getAsJsonArray()) all.append(e.getAsString());
                            skip = all.toString();
                        } else {
                            skip = s.getAsString();
                        }
                    }
                    class_390 provider = new class_8557(location, size, oversample, shiftX, shiftY, skip).method_51759(resources);
                    if (provider instanceof class_395 ttf) return new class_11603(id, ttf.font, ttf.shiftX, ttf.shiftY);
                    provider.close();
                } catch (Exception e) {
                    System.err.println("Couldn't load font provider of " + id + ": " + e);
                }
            }
        } catch (Exception e) {
            System.err.println("Couldn't load font definition " + file + ": " + e);
        }
        return null;
    }
}
