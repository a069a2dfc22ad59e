/* Stand-in for Minecraft 1.21.11's InGameHud (class_329): the in-world HUD: vignette, pumpkin and portal overlays, crosshair, a sample boss bar and a sample scoreboard sidebar, drawn plainly. */
package net.minecraft;

import java.util.Locale;

public class class_329 {
    /** The carved-pumpkin overlay texture. */
    private static final class_2960 PUMPKIN_BLUR = class_2960.method_60655("minecraft", "textures/misc/pumpkinblur.png");
    /** Width of the boss bar, GUI units. */
    private static final int BOSS_BAR_WIDTH = 182;

    private final class_310 client;
    private final class_338 chatHud;

    public class_329(class_310 client) {
        this.client = client;
        this.chatHud = new class_338(client);
    }

    /** The chat lines shown in the HUD. */
    public class_338 method_1743() {
        return chatHud;
    }

    /**
     * The HUD, in the game's order: vignette; the pumpkin overlay while a pumpkin is worn on the
     * head; the portal overlay while the player has nausea; crosshair; boss bar; sidebar.
     */
    public void method_1753(class_332 context, class_9779 tickCounter) {
        class_746 player = client.field_1724;
        if (player == null) return;
        method_1735(context, player);
        class_1799 head = player.method_6118(class_1304.field_6169);
        if (!head.method_7960() && head.method_7964().getString().toLowerCase(Locale.ROOT).contains("pumpkin")) {
            method_31977(context, PUMPKIN_BLUR, 1f);
        }
        if (hasEffect(player, "minecraft:nausea")) method_1746(context, 1f);
        method_1736(context, tickCounter);
        method_70837(context, tickCounter);
        method_55803(context, tickCounter);
    }

    private static boolean hasEffect(class_746 player, String id) {
        for (class_1293 effect : player.method_6026()) {
            if (effect.method_5579().method_55840().equals(id)) return true;
        }
        return false;
    }

    /** Vignette: darkened window edges. */
    private void method_1735(class_332 context, class_1297 entity) {
        int w = context.method_51421();
        int h = context.method_51443();
        int edge = 10;
        int shade = 0x30000000;
        context.method_25294(0, 0, w, edge, shade);
        context.method_25294(0, h - edge, w, h, shade);
        context.method_25294(0, edge, edge, h - edge, shade);
        context.method_25294(w - edge, edge, w, h - edge, shade);
    }

    /** A full-screen overlay texture at the given opacity: drawn as an orange frame around the view. */
    private void method_31977(class_332 context, class_2960 texture, float opacity) {
        int w = context.method_51421();
        int h = context.method_51443();
        int color = Math.round(0xE0 * opacity) << 24 | 0xC0701A;
        context.method_25294(0, 0, w, 40, color);
        context.method_25294(0, h - 40, w, h, color);
        context.method_25294(0, 40, 60, h - 40, color);
        context.method_25294(w - 60, 40, w, h - 40, color);
    }

    /** Portal overlay: the whole view tinted purple by the given strength. */
    private void method_1746(class_332 context, float strength) {
        int alpha = Math.round(0x90 * Math.max(0f, Math.min(1f, strength)));
        context.method_25294(0, 0, context.method_51421(), context.method_51443(), alpha << 24 | 0x7A2BD6);
    }

    /** Crosshair: a small white cross in the middle, first person only. */
    private void method_1736(class_332 context, class_9779 tickCounter) {
        if (!client.field_1690.method_31044().method_31034()) return;
        int cx = context.method_51421() / 2;
        int cy = context.method_51443() / 2;
        context.method_25294(cx - 4, cy, cx + 5, cy + 1, 0xFFFFFFFF);
        context.method_25294(cx, cy - 4, cx + 1, cy + 5, 0xFFFFFFFF);
    }

    /** Boss bars: the stand-in shows one sample bar, "Boss", full, at the top centre. */
    private void method_70837(class_332 context, class_9779 tickCounter) {
        class_327 font = client.field_1772;
        class_2561 name = class_2561.method_43470("Boss");
        int x = (context.method_51421() - BOSS_BAR_WIDTH) / 2;
        context.method_51439(font, name, (context.method_51421() - font.method_27525(name)) / 2, 3, 0xFFFFFFFF, true);
        context.method_25294(x, 12, x + BOSS_BAR_WIDTH, 17, 0xFFE0409A);
    }

    /** Scoreboard sidebar: the stand-in shows a sample objective, "Scoreboard", listing the player. */
    private void method_55803(class_332 context, class_9779 tickCounter) {
        class_327 font = client.field_1772;
        class_2561 title = class_2561.method_43470("Scoreboard");
        class_2561 line = client.field_1724.method_5477();
        int width = Math.max(font.method_27525(title), font.method_27525(line)) + 4;
        int right = context.method_51421() - 1;
        int left = right - width;
        int top = context.method_51443() / 2 - 14;
        context.method_25294(left, top, right, top + 10, 0x66000000);
        context.method_25294(left, top + 10, right, top + 20, 0x50000000);
        context.method_51439(font, title, left + (width - font.method_27525(title)) / 2, top + 1, 0xFFFFFFFF, false);
        context.method_51439(font, line, left + 2, top + 11, 0xFFFFFFFF, false);
    }

    /** The HUD icon of a status effect: mob_effect/ followed by the path of the effect's id. */
    public static class_2960 method_71644(class_6880<class_1291> effect) {
        String id = effect.method_55840();
        return class_2960.method_60655("minecraft", "mob_effect/" + id.substring(id.indexOf(':') + 1));
    }
}
