/*
 * Chat handling for one server network: onMessage, called for each inbound message, does nothing
 * unless onHypixel matches the current server, then hands the text to both reply modules and asks
 * the lobby filter whether to hide it. Replies work in two steps: seen schedules a send 900 ms
 * after a matching line and tick sends it once that time has passed, with at least 15 s between
 * sends. All timing uses wall-clock milliseconds.
 */
package com.beltavel.module;

import com.beltavel.gfx.Game;

import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.class_2561;

/**
 * Quality of life on the Hypixel network. Every module here works on server
 * messages and asks first whether we're on Hypixel at all, so none of it can do
 * anything elsewhere.
 */
public final class HypixelMods {
    private HypixelMods() {}

    /** True only on a Hypixel hostname, never on a lookalike or an address. */
    public static boolean onHypixel() {
        String server = Game.server();
        if (server == null) return false;
        // Normalises before matching: lowercased and trimmed, then a trailing port such as
        // ":25565" is removed before a trailing dot, so a host written with both still compares
        // equal.
        String host = server.toLowerCase(Locale.ROOT).trim()
                .replaceFirst(":\\d+$", "").replaceFirst("\\.$", "");
        // The suffix test includes the leading dot, so a host that merely ends in the same letters
        // without a dot before them does not match.
        return host.equals("hypixel.net") || host.endsWith(".hypixel.net");
    }

    /** Called once per inbound message; true means hide it. */
    public static boolean onMessage(class_2561 message) {
        if (!onHypixel()) return false;
        String text = message.getString();
        // Both replies see every line, even one the filter then hides.
        Modules.AUTO_GG.seen(text);
        Modules.AUTO_GL.seen(text);
        return Modules.LOBBY_FILTER.enabled() && Modules.LOBBY_FILTER.hides(text);
    }

    /**
     * Says a word when a line matches. Shared because the triggers are
     * different but the delay and the cooldown are the same.
     */
    abstract static class Reply extends Module {
        /**
         * sendAt is -1 while nothing is pending; lastSent starts at 0, so the cooldown check
         * passes at once.
         */
        private long sendAt = -1, lastSent;

        Reply(String id, String name, String description, boolean defaultOn) {
            super(id, name, description, Category.HYPIXEL, defaultOn);
        }

        /** Is this the line we're waiting for? */
        abstract boolean trigger(String line);
        /** What to say. */
        abstract String message();

        void seen(String line) {
            long now = System.currentTimeMillis();
            // A new trigger is ignored while a send is pending or within 15 s of the last one; a
            // send at 10000 ms blocks triggers through 25000 ms, and one at 25001 ms is accepted.
            if (!enabled() || sendAt >= 0 || now - lastSent <= 15_000) return;
            if (trigger(line)) sendAt = now + 900;
        }

        @Override public void tick() {
            // Ticks run only while the module is enabled, so a send still pending when it is
            // switched off waits until it is switched on again.
            if (sendAt < 0 || System.currentTimeMillis() < sendAt) return;
            sendAt = -1;
            // The cooldown starts even when there is no player and nothing is sent.
            lastSent = System.currentTimeMillis();
            if (Game.player() != null) Game.player().field_3944.method_45729(message());
        }
    }

    /** Says gg when a game ends. */
    public static final class AutoGG extends Reply {
        // Hypixel's end-of-game lines.
        private static final Pattern END =
                Pattern.compile("^\\s*(1st Killer - |Winner: |"
                        + "Winners: |Winning Team: |WINNER!|Reward Summary$|"
                        + ".* - Damage Dealt - "
                        + "|Your Overall Winstreak: )");

        public final Setting.Choice text = choice("text", "Message", 0, "gg", "GG", "gg wp", "Good game");

        public AutoGG() {
            super("autogg", "Auto GG", "Says gg in chat when a game ends", true);
        }

        /**
         * With find and the ^ anchor, a line must start with one of the markers after any leading
         * spaces; Reward Summary must also end the line.
         */
        @Override boolean trigger(String line) { return END.matcher(line).find(); }
        /**
         * Sends the chosen option's label exactly as listed.
         */
        @Override String message() { return text.options[text.get()]; }
    }

    /** Says a word when a game starts. */
    public static final class AutoGL extends Reply {
        public final Setting.Choice text = choice("text", "Message", 0, "glhf", "gl", "Good luck");

        public AutoGL() {
            super("autogl", "Auto GL", "Says glhf in chat when a game starts", false);
        }

        @Override boolean trigger(String line) {
            // Exact match after trimming, so any extra text on the line stops the trigger.
            return line.trim().equals("The game starts in 1 second!");
        }
        @Override String message() { return text.options[text.get()]; }
    }

    /** Hides the spam that drowns real messages in the lobby. */
    public static final class LobbyFilter extends Module {
        private static final Pattern JOINS =
                Pattern.compile("(joined|spooked into|slid into|entered) the lobby!");
        private static final Pattern BOXES =
                Pattern.compile("(Mystery Box|found a .*(Mystery|Box))");
        private static final Pattern TICKETS =
                Pattern.compile("^\\s*(\\+\\d+ (Hypixel Experience|Experience|tickets?)"
                        + "|You earned \\d+ (GEXP|Hypixel Experience))");

        public final Setting.Toggle joins = toggle("joins", "Rank join messages", true);
        public final Setting.Toggle boxes = toggle("boxes", "Mystery Box messages", true);
        public final Setting.Toggle rewards = toggle("rewards", "Experience messages", false);

        public LobbyFilter() {
            super("lobbyfilter", "Lobby filter", "Hides join and Mystery Box spam in lobbies",
                    Category.HYPIXEL, true);
        }

        /**
         * A pattern counts only when its toggle is on, and rewards defaults to off; TICKETS is
         * anchored to the line start while JOINS and BOXES match anywhere.
         */
        boolean hides(String line) {
            return (joins.get() && JOINS.matcher(line).find())
                    || (boxes.get() && BOXES.matcher(line).find())
                    || (rewards.get() && TICKETS.matcher(line).find());
        }
    }
}
