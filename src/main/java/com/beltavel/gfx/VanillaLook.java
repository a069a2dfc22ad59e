/*
 * Restyles vanilla menu widgets and backgrounds. sprite handles names under "widget/" and texture
 * handles ids under "textures/gui/". Each draws its own shape on the Canvas from the current
 * palette and returns true, so that shape replaces the vanilla art, or returns false to let the
 * vanilla art through. Both step aside entirely while MenuLook.vanilla() is true.
 */
package com.beltavel.gfx;

import com.beltavel.config.Config;
import com.beltavel.theme.Theme;

/** Redraws the flat sprites and backgrounds of the vanilla menus -- buttons, fields, sliders -- in the client's look. */
public final class VanillaLook {
    private VanillaLook() {
    }

    /** Draw a menu-look widget sprite restyled, or false if the sprite should be left alone. */
    public static boolean sprite(Canvas g, String name, int x, int y, int w, int h, int tint) {
        if (!name.startsWith("widget/") || MenuLook.vanilla()) return false;
        Theme t = Config.get().palette();
        // The tint's alpha becomes the canvas opacity for every shape below. The value returned
        // here is handed back to opacity after the switch on every path, including the default.
        float outerAlpha = g.opacity(Canvas.alpha(tint) / 255f);
        // The corner radius is 30% of the shorter side, capped at 6: a 200x20 button gets 6, and a
        // 10x10 box gets 3.
        float r = Math.min(Math.min(w, h) * 0.3f, 6f);
        boolean drawn = true;
        // substring(7) drops the "widget/" prefix checked above, so the cases match the bare
        // sprite name.
        switch (name.substring(7)) {
            case "button" -> g.round(x, y, w, h, r, Canvas.white(0.10f));
            case "button_highlighted" -> g.round(x, y, w, h, r, Canvas.white(0.19f));
            case "button_disabled" -> g.round(x, y, w, h, r, Canvas.white(0.04f));
            case "slider" -> g.round(x, y, w, h, r, Canvas.white(0.07f));
            case "slider_highlighted" -> g.round(x, y, w, h, r, Canvas.white(0.13f));
            case "slider_handle" -> g.round(x + 1, y + 2, w - 2, h - 4, 3f, Canvas.white(0.9f));
            case "slider_handle_highlighted" -> g.round(x + 1, y + 2, w - 2, h - 4, 3f, t.accentBright());
            case "text_field" -> g.round(x, y, w, h, r, 0x73000000);
            case "text_field_highlighted" -> {
                // The focused field draws a one-pixel accent ring first, then covers its middle
                // with the dark fill, so only the ring's edge stays visible.
                g.round(x - 1, y - 1, w + 2, h + 2, r + 1f, Canvas.fade(t.accent(), 0.6f));
                g.round(x, y, w, h, r, 0xE0101014);
            }
            // The track is inset one pixel on each side, and its radius is capped at half the
            // inset width, so a 6-wide scroller gets radius 2.
            case "scroller" -> g.round(x + 1, y, w - 2, h, Math.min(3f, (w - 2) / 2f), Canvas.white(0.35f));
            case "scroller_background" -> g.round(x + 1, y, w - 2, h, Math.min(3f, (w - 2) / 2f), Canvas.white(0.06f));
            case "checkbox" -> g.round(x, y, w, h, 5f, Canvas.white(0.10f));
            case "checkbox_highlighted" -> g.round(x, y, w, h, 5f, Canvas.white(0.19f));
            case "checkbox_selected", "checkbox_selected_highlighted" -> {
                g.round(x, y, w, h, 5f, name.endsWith("highlighted") ? t.accentBright() : t.accent());
                g.icon("check", x + w * 0.2f, y + h * 0.2f, w * 0.6f, -1);
            }
            default -> drawn = false;
        }
        g.opacity(outerAlpha);
        return drawn;
    }

    /** Fill a menu-look background texture restyled, or false if it should be left alone. */
    public static boolean texture(Canvas g, String id, int x, int y, int w, int h) {
        if (!id.startsWith("textures/gui/") || MenuLook.vanilla()) return false;
        int canvas = Config.get().palette().canvas();
        // substring(13) drops the "textures/gui/" prefix, leaving only the file name.
        switch (id.substring(13)) {
            case "menu_background.png" -> g.fill(x, y, w, h, Canvas.fade(canvas, 0.88f));
            case "menu_list_background.png" -> g.fill(x, y, w, h, Canvas.white(0.03f));
            case "inworld_menu_background.png" -> g.fill(x, y, w, h, 0x80000000);
            case "inworld_menu_list_background.png" -> g.fill(x, y, w, h, 0x40000000);
            case "tab_header_background.png" -> g.fill(x, y, w, h, 0x4D000000);
            case "options_background.png" -> g.fill(x, y, w, h, Canvas.mix(canvas, 0xFF08080A, 0.5f));
            case "light_dirt_background.png" -> g.fill(x, y, w, h, Canvas.mix(canvas, 0xFF0E0E11, 0.5f));
            // separators are dropped entirely
            case "header_separator.png", "footer_separator.png",
                "inworld_header_separator.png", "inworld_footer_separator.png" -> {
            }
            // Any unlisted id returns false so vanilla draws it, while the separator case falls
            // out of the switch and returns true with nothing drawn.
            default -> { return false; }
        }
        return true;
    }
}
