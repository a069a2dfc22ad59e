/*
 * Wraps the client object from mc() behind small static accessors and actions for screens,
 * connections, worlds, the local player and HUD data. Every member re-reads mc() on each call and
 * nothing here keeps state; the read methods answer null, -1, an empty stack or an empty list when
 * no world or player is loaded.
 */
package com.beltavel.gfx;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_412;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_639;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_746;

/** Facade over the Minecraft client state and actions the UI touches, so callers
 *  work against this class. */
public final class Game {
    private Game() {}

    public static class_310 mc() { return class_310.method_1551(); }

    /** The screen currently shown, or null when playing in-world. */
    public static class_437 screen() { return mc().field_1755; }

    /** Switch the open screen (null = back to the game). */
    public static void setScreen(class_437 s) { mc().method_1507(s); }

    /** Vanilla options screen. */
    public static class_437 optionsScreen(class_437 parent) {
        return new class_429(parent, mc().field_1690);
    }

    /** Leave the current world, run on the client thread. */
    public static void disconnect(class_437 returnTo) {
        // Queued through execute so that leave runs on the client thread even when disconnect is
        // called from elsewhere.
        mc().execute(() -> leave(returnTo));
    }

    private static void leave(class_437 returnTo) {
            mc().method_44377().method_46552(mc(), returnTo,
            () -> mc().method_73360(class_638.field_61021), true);
    }

    /** Try connecting to a server; shows MC's connecting screen. */
    public static void join(class_437 back, String name, String address) {
        // name is only the label on the server entry; the address is parsed separately into the
        // connection target by method_2950.
        class_642 data = new class_642(name, address, class_642.class_8678.field_45611);
        class_639 hp = class_639.method_2950(address);
        class_412.method_36877(back, mc(), hp, data, false, null);
    }

    /** Open a local world by its folder name. */
    public static void openWorld(class_437 back, String folder) {
        // The callback passed along with the folder name reopens back through setScreen.
        mc().method_41735().method_57784(folder, () -> setScreen(back));
    }

    /** The local player, or null when no world is loaded. */
    public static class_746 player() { return mc().field_1724; }

    public static int fps() { return mc().method_47599(); }

    /** HUD toggle (Options → "Hide GUI"). */
    public static boolean hudHidden() { return mc().field_1690.field_1842; }

    /** Item worn in a slot for the current player. Falls back to empty when no
     *  world is loaded. */
    public static class_1799 equipped(class_1304 slot) {
        class_746 p = player();
        // With no player the empty stack constant is returned instead of null, so callers can use
        // the result without a null check.
        return p == null ? class_1799.field_8037 : p.method_6118(slot);
    }

    /** Latency in ms from the player's own tab-list entry; -1 when not known (no
     *  world, singleplayer, or no entry). */
    public static int ping() {
        class_746 p = player();
        // Every missing piece (player, handler, singleplayer, tab entry) maps to -1, so callers
        // can treat any negative value as unknown.
        if (p == null || mc().method_1562() == null || mc().method_1542()) return -1;
        class_640 info = mc().method_1562().method_2871(p.method_5667());
        return info == null ? -1 : info.method_2959();
    }

    /** Address of the server we are connected to, or null in singleplayer. */
    public static String server() {
        class_642 d = mc().method_1558();
        // The stored server entry is ignored while method_1542 is true, so only a multiplayer
        // session yields an address.
        return d == null || mc().method_1542() ? null : d.field_3761;
    }

    /** An active potion effect for the local player's HUD row. */
    public record Effect(String name, int level, int ticks, boolean infinite, class_2960 icon) {}

    /** The local player's current potion effects, empty when not in a world. */
    public static List<Effect> effects() {
        // A fresh list on every call, so callers may change it freely.
        List<Effect> out = new ArrayList<>();
        class_746 p = player();
        if (p == null) return out;
        for (class_1293 e : p.method_6026()) {
            // The effect type's name is flattened to a plain string with getString.
            String name = e.method_5579().comp_349().method_5560().getString();
            // Level is the stored amplifier plus one, so amplifier 0 shows as level 1; the icon
            // comes from the vanilla HUD lookup.
            out.add(new Effect(name, e.method_5578() + 1, e.method_5584(), e.method_48559(),
                effectIcon(e)));
        }
        return out;
    }

    /** The vanilla HUD's icon for an effect. */
    private static class_2960 effectIcon(class_1293 e) {
        return class_329.method_71644(e.method_5579());
    }

    /** True in first person, false in third. */
    public static boolean firstPerson() {
        return mc().field_1690.method_31044().method_31034();
    }
}
