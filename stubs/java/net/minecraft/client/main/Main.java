/* Stand-in for Minecraft 1.21.11's client Main: builds the client (game directory = working
 * directory; --username and --uuid pick the offline user), opens the title screen and then runs
 * the console: one command per line from standard input (see DESIGN.md, "Console"), until quit or
 * the end of input. Ticks are paced at the game's 20 a second. Everything it reports about the game goes to stdout as tagged lines; errors in
 * a command go to stderr and the console carries on. */
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_412;
import net.minecraft.class_442;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_639;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_6880;
import net.minecraft.class_746;

public class Main {
    private static final long TICK_NANOS = 50_000_000L;

    private final class_310 mc;
    /** The living entity the attack command hits (kept and moved for each attack while alive). */
    private class_1309 target;
    private class_638 targetWorld;
    /** When the next tick may start (System.nanoTime). */
    private long nextTick;

    private Main(class_310 mc) {
        this.mc = mc;
    }

    public static void main(String[] args) throws IOException {
        String name = "Player";
        UUID uuid = null;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--username")) name = args[++i];
            else if (args[i].equals("--uuid")) uuid = parseUuid(args[++i]);
        }
        if (uuid == null) uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_320 session = new class_320(name, uuid, "0", Optional.empty(), Optional.empty());

        class_310 mc = new class_310(new File("."), session);
        Main console = new Main(mc);
        mc.method_1507(new class_442());
        mc.render();
        System.out.flush();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (mc.running() && (line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty()) continue;
            try {
                if (!console.run(line)) break;
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.flush();
        }
        System.out.flush();
        System.exit(0);
    }

    /** Runs one console line; false to stop. */
    private boolean run(String line) {
        int space = line.indexOf(' ');
        String command = space < 0 ? line : line.substring(0, space);
        String rest = space < 0 ? "" : line.substring(space + 1).strip();
        String[] a = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        switch (command) {
            case "tick" -> {
                int n = a.length > 0 ? Integer.parseInt(a[0]) : 1;
                for (int i = 0; i < n && mc.running(); i++) {
                    waitForTick();
                    mc.method_1574();
                    if (mc.running()) mc.render();
                }
            }
            case "press" -> mc.field_1774.onKey(Integer.parseInt(a[0]), true);
            case "release" -> mc.field_1774.onKey(Integer.parseInt(a[0]), false);
            case "type" -> rest.codePoints().forEach(mc.field_1774::onChar);
            case "mouse" -> {
                moveTo(a[0], a[1]);
                mc.field_1729.method_1606(0);
            }
            case "down" -> {
                moveTo(a[0], a[1]);
                mc.field_1729.onButton(a.length > 2 ? Integer.parseInt(a[2]) : 0, true);
            }
            case "up" -> mc.field_1729.releaseAll();
            case "click" -> {
                moveTo(a[0], a[1]);
                mc.field_1729.onButton(a.length > 2 ? Integer.parseInt(a[2]) : 0, true);
                mc.render();
                mc.field_1729.releaseAll();
                mc.render();
            }
            case "scroll" -> mc.field_1729.onScroll(Double.parseDouble(a[0]));
            case "world" -> mc.method_41735().createAndOpen(rest.isEmpty() ? "New World" : rest, () -> {});
            case "join" -> join(a);
            case "tab" -> tab(a);
            case "chat" -> mc.method_44714().method_44736(class_2561.method_43470(rest), false);
            case "attack" -> attack(a.length > 0 ? Double.parseDouble(a[0]) : 3.0);
            case "hurt" -> player().hurt(1f);
            case "equip" -> equip(a);
            case "effect" -> effect(a);
            case "texts" -> {
                for (String s : new ArrayList<>(class_332.DRAWN)) System.out.println("[text] " + s);
            }
            case "shot" -> {
                if (rest.isEmpty()) throw new IllegalArgumentException("shot needs a file name");
                class_318.method_22690(mc.field_1697, rest, mc.method_1522(), 1, message -> {});
                System.out.println("[game] screenshot screenshots/" + rest);
            }
            case "quit" -> {
                return false;
            }
            default -> System.out.println("[error] unknown command: " + line);
        }
        return mc.running();
    }

    /** Paces ticks like the game's 20 a second: a tick starts at least 50 ms after the previous
     *  one, so what the mod times by the clock (animations, delays, rates) sees game time pass. */
    private void waitForTick() {
        long now = System.nanoTime();
        if (now < nextTick) {
            try {
                Thread.sleep((nextTick - now) / 1_000_000L, (int) ((nextTick - now) % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        nextTick = Math.max(now, nextTick) + TICK_NANOS;
    }

    /** Moves the cursor to a position in GUI units. */
    private void moveTo(String x, String y) {
        double scale = mc.method_22683().method_4495();
        mc.field_1729.onMove(Double.parseDouble(x) * scale, Double.parseDouble(y) * scale);
    }

    private class_746 player() {
        if (mc.field_1724 == null) throw new IllegalStateException("no world is loaded");
        return mc.field_1724;
    }

    /** Connects through the connect screen; the connection completes on its tick. */
    private void join(String[] a) {
        String address = a[0];
        String name = a.length > 1 ? String.join(" ", List.of(a).subList(1, a.length)) : "Minecraft Server";
        class_642 entry = new class_642(name, address, class_642.class_8678.field_45611);
        class_412.method_36877(mc.field_1755, mc, class_639.method_2950(address), entry, false, null);
        if (mc.field_1755 instanceof class_412) {
            mc.method_1574();
            mc.render();
        }
    }

    /** Adds (or updates) a tab list entry. */
    private void tab(String[] a) {
        class_634 handler = mc.method_1562();
        if (handler == null) throw new IllegalStateException("not connected");
        int ping = a.length > 2 ? Integer.parseInt(a[2]) : 0;
        handler.addEntry(new class_640(new GameProfile(parseUuid(a[1]), a[0]), ping));
    }

    /** Puts a living entity DISTANCE blocks (eye to its nearest side) ahead of the player, aims at it
     *  and attacks it. */
    private void attack(double distance) {
        class_746 p = player();
        if (target == null || targetWorld != mc.field_1687 || !target.method_5805()) {
            target = new class_1309(mc.field_1687, "Target");
            targetWorld = mc.field_1687;
            mc.field_1687.addEntity(target);
        }
        // Facing snapped to the nearest horizontal axis (yaw 0 = +Z, 90 = -X).
        int facing = Math.floorMod(Math.round(p.method_36454() / 90f), 4);
        double dx = facing == 1 ? -1 : facing == 3 ? 1 : 0;
        double dz = facing == 0 ? 1 : facing == 2 ? -1 : 0;
        target.method_5814(p.method_23317(), p.method_23318(), p.method_23321());
        class_238 box = target.method_5829();
        double half = Math.abs(dx) > 0 ? (box.field_1320 - box.field_1323) / 2 : (box.field_1324 - box.field_1321) / 2;
        double d = distance + half;
        target.method_5814(p.method_23317() + dx * d, p.method_23318(), p.method_23321() + dz * d);
        mc.field_1765 = new class_3966(target);
        mc.field_1761.method_2918(p, target);
    }

    /** equip SLOT ITEM [DAMAGE]: SLOT is head, chest, legs, feet or mainhand; ITEM an item id. */
    private void equip(String[] a) {
        class_746 p = player();
        class_1304 slot = class_1304.byName(a[0]);
        if (slot == null) throw new IllegalArgumentException("unknown slot: " + a[0]);
        class_1792 item = class_1802.byId(a[1]);
        if (item == null) throw new IllegalArgumentException("unknown item: " + a[1]);
        class_1799 stack = new class_1799(item);
        if (a.length > 2) stack.method_7974(Integer.parseInt(a[2]));
        p.method_5673(slot, stack);
    }

    /** effect NAME LEVEL SECONDS: SECONDS -1 (or "inf") for an infinite effect. */
    private void effect(String[] a) {
        class_746 p = player();
        int level = Integer.parseInt(a[1]);
        int ticks = a[2].equals("inf") ? -1 : Integer.parseInt(a[2]);
        if (ticks > 0) ticks *= 20;
        class_6880<class_1291> type = class_1291.byId(a[0]);
        if (type == null) throw new IllegalArgumentException("unknown effect: " + a[0]);
        p.method_6092(new class_1293(type, ticks, level - 1));
    }

    /** A UUID with or without dashes. */
    private static UUID parseUuid(String s) {
        if (s.length() == 32) s = s.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5");
        return UUID.fromString(s);
    }
}
