/*
 * Draws the friends menu page from FriendsBridge's static state. The left panel holds the player's
 * code, an add box and a sorted, scrollable friend list; the right panel holds the selected
 * friend's thread and a compose row. tick() drives FriendsBridge.poll() every 20 ticks, and draw()
 * shows a status message instead whenever the bridge is not connected. Clicking a friend stores
 * its code and calls FriendsBridge.open; the thread appears only once the bridge reports that
 * friend as open. Every action goes out through FriendsBridge.send, and its result shows only in a
 * later state snapshot.
 */
package com.beltavel.latest;

import com.beltavel.gfx.Canvas;
import com.beltavel.gfx.Game;
import com.beltavel.screen.MenuPage;
import com.beltavel.theme.Theme;
import com.beltavel.ui.Spring;
import com.beltavel.ui.Ui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Friends: share codes, answer requests and chat.
 *
 * Everything here only draws — it never fetches anything itself. The
 * launcher owns the connection and {@link FriendsBridge} relays its state.
 * Until the launcher has spoken the page says it's not connected rather
 * than guessing.
 */
public class FriendsPage implements MenuPage {
    /**
     * Tick counter starting at 0, so the very first tick polls at once.
     */
    private int ticks;

    /// Chat target. Keyed by code rather than list index so the thread
    /// doesn't jump to a different person when the sort order moves
    /// someone to the top.
    private String selected;

    /**
     * Target scroll offset in pixels for the list, clamped in list(); listSpring eases the drawn
     * offset toward it.
     */
    private float listScroll;
    private final Spring listSpring = new Spring(0, 190, 27, 1f);

    /// Lines scrolled up from the newest message. Zero sticks to the
    /// bottom.
    private int chatBack;

    @Override public String id() { return "friends"; }
    @Override public String label() { return "Friends"; }
    /**
     * Counts only accepted friends who are online; pending requests never add to the number.
     */
    @Override public String subtitle() {
        if (!FriendsBridge.connected()) return "Keep Wind Client open to use Friends";
        long online = FriendsBridge.friends().stream()
                .filter(f -> f.status().equals("friend") && f.online()).count();
        return online + " online";
    }

    /**
     * ticks++ % 20 polls on ticks 0, 20, 40 and so on; poll itself skips parsing when the file is
     * unchanged.
     */
    @Override
    public void tick() {
        // Poll the launcher's state every 20 ticks.
        if (ticks++ % 20 == 0) FriendsBridge.poll();
    }

    @Override
    public void draw(Canvas c, Ui ui, float px, float py, float pw, float ph) {
        Theme t = ui.theme();
        // failed only picks which message shows; a failed state that is still recent counts as
        // connected and draws the full page.
        if (!FriendsBridge.connected()) {
            c.round(px, py, pw, ph, 9, Canvas.mix(t.elevated(), -1, 0.03f));
            c.icon("friends", px + pw / 2 - 12, py + ph / 2 - 34, 24, Theme.INK_FAINT);
            c.centered(FriendsBridge.failed() ? "Couldn't reach Friends right now"
                    : "Connecting to Wind Client", px + pw / 2, py + ph / 2, Theme.INK_MUTED);
            c.centered("Friends works while the game was started from Wind Client",
                    px + pw / 2, py + ph / 2 + 14, Theme.INK_FAINT);
            return;
        }

        // The list takes 38% of the width, up to 180 pixels: a 400-wide panel gives it 152, and
        // the chat gets the other 240 after the 8-pixel gap.
        float leftW = Math.min(180, pw * 0.38f);
        list(c, ui, px, py, leftW, ph);
        chat(c, ui, px + leftW + 8, py, pw - leftW - 8, ph);
    }

    private void list(Canvas c, Ui ui, float x, float y, float w, float h) {
        Theme t = ui.theme();
        c.round(x, y, w, h, 9, Canvas.mix(t.elevated(), -1, 0.03f));

        // Your own code, always on screen, with a copy button.
        c.text("Your code", x + 9, c.middle(y + 4, 14), Theme.INK_FAINT);
        c.bold();
        // Read from the bridge every frame, so it follows the latest state.
        String myCode = FriendsBridge.code();
        // Right-aligned to end 26 pixels from the edge, just left of the copy button at w - 22.
        c.text(myCode, x + w - 26 - c.textWidth(myCode), c.middle(y + 4, 14), -1);
        c.normal();
        if (ui.button(c, "copycode", "copy", "", x + w - 22, y + 4, 15, 14,
                Ui.Look.GHOST, true, true))
            Game.mc().field_1774.method_1455(myCode);

        // The box takes at most 8 characters. Only an entry of exactly 8 characters after trimming
        // is sent, upper-cased with the root locale so the result doesn't depend on the system
        // language.
        String addCode = ui.input(c, "addfriend", "add", x + 6, y + 22, w - 12, 18,
                "Add by friend code", 8);
        if (ui.submitted("addfriend") && addCode.trim().length() == 8) {
            FriendsBridge.send("add", addCode.trim().toUpperCase(Locale.ROOT), null);
            // Cleared only after a send; an entry of the wrong length stays in the box.
            ui.clear("addfriend");
        }

        // Incoming requests first, then online friends, offline friends,
        // and everything else; by name within each group.
        List<FriendsBridge.Friend> order = new ArrayList<>(FriendsBridge.friends());
        // Group keys are incoming 0, online friend 1, offline friend 2, and 3 for anything else
        // such as outgoing, so an online friend sorts above an offline one whatever their names.
        order.sort(Comparator
                .comparing((FriendsBridge.Friend f) -> f.status().equals("incoming") ? 0
                        : f.status().equals("friend") && f.online() ? 1
                        : f.status().equals("friend") ? 2 : 3)
                .thenComparing(f -> f.name().toLowerCase(Locale.ROOT)));

        // Each row takes 33 pixels (30 plus a 3-pixel gap), starting 45 below the top under the
        // code and add box.
        float rowsY = y + 45, viewH = h - 50, rowH = 30;
        float contentH = order.size() * (rowH + 3);
        // Each scroll step moves 28 pixels, clamped to 0..contentH - viewH: 10 rows give contentH
        // 330, and with viewH 200 the limit is 130; a list shorter than the view can't scroll.
        if (ui.over(x, rowsY, w, viewH))
            listScroll = Math.max(0, Math.min(Math.max(0, contentH - viewH), listScroll - (float) ui.takeScroll() * 28));
        // The spring's value, not listScroll, places the rows, so scrolling animates.
        float shown = listSpring.target(listScroll).update(ui.dt);

        c.clip(x, rowsY, w, viewH);
        // Hover and clicks count only while the mouse is vertically inside the view, so rows cut
        // off by the clip can't be hit.
        boolean hovered = ui.my >= rowsY && ui.my < rowsY + viewH;
        for (int i = 0; i < order.size(); i++) {
            FriendsBridge.Friend f = order.get(i);
            float ry = rowsY + i * (rowH + 3) - shown;
            float rx = x + 5, rw = w - 10;
            // Rows wholly outside the view are skipped; rows partly inside are drawn and cut by
            // the clip.
            if (ry + rowH < rowsY || ry > rowsY + viewH) continue;

            // Highlighting by code keeps the same person selected when the order changes.
            boolean active = f.code().equals(selected);
            float hot = hovered ? ui.hover("friend" + f.code(), rx, ry, rw, rowH) : 0;
            c.round(rx, ry, rw, rowH, 7,
                    active ? Canvas.fade(t.accent(), 0.30f) : Canvas.white(hot * 0.05f));

            c.bold();
            // Incoming rows leave 60 pixels on the right for the accept and decline buttons; other
            // rows leave 12.
            c.text(c.fit(f.name(), (int) rw - (f.status().equals("incoming") ? 60 : 12)),
                    rx + 8, ry + 6, -1);
            c.normal();

            String sub = switch (f.status()) {
                case "incoming" -> "Wants to be friends";
                case "outgoing" -> "Request sent";
                // Accepted friends, and any other status, show the activity title when online and
                // Online or Offline otherwise.
                default -> f.online() ? (f.activity() != null ? f.activity() : "Online") : "Offline";
            };
            // Only online accepted friends get the accent colour.
            c.text(c.fit(sub, (int) rw - (f.status().equals("incoming") ? 60 : 12)), rx + 8, ry + 17,
                    f.online() && f.status().equals("friend") ? t.accentBright() : Theme.INK_FAINT);

            // Incoming requests are answered in place with accept / decline buttons.
            if (f.status().equals("incoming") && hovered) {
                // The buttons are live only while the mouse is in the view; their ids include the
                // code so each row keeps its own button state.
                if (ui.button(c, "yes" + f.code(), "check", "", rx + rw - 44, ry + 7, 18, 16,
                        Ui.Look.PRIMARY, true, true))
                    FriendsBridge.send("accept", f.code(), null);
                // Declining is sent as a remove action.
                if (ui.button(c, "no" + f.code(), "close", "", rx + rw - 22, ry + 7, 18, 16,
                        Ui.Look.DANGER, true, true))
                    FriendsBridge.send("remove", f.code(), null);
            } else if (hovered && ui.clicked(rx, ry, rw, rowH) && f.status().equals("friend")) {
                // Only accepted friends open a chat; clicks on other rows do nothing. Selecting a
                // friend jumps the thread to its newest line and asks the launcher to keep that
                // thread fresh.
                Ui.click();
                selected = f.code();
                chatBack = 0;
                FriendsBridge.open(f.code());
            }
        }
        c.unclip();

        // Drawn after unclip, where the first row would sit.
        if (order.isEmpty())
            c.centered("Share your code to add friends", x + w / 2, rowsY + 20, Theme.INK_FAINT);
    }

    private void chat(Canvas c, Ui ui, float x, float y, float w, float h) {
        Theme t = ui.theme();
        c.round(x, y, w, h, 9, Canvas.mix(t.elevated(), -1, 0.03f));

        // Looked up in the current list each frame, so a friend who drops out of the state sends
        // the panel back to the prompt.
        FriendsBridge.Friend who = FriendsBridge.friends().stream()
                .filter(f -> f.code().equals(selected)).findFirst().orElse(null);
        if (who == null) {
            c.centered("Pick a friend to chat", x + w / 2, y + h / 2 - 4, Theme.INK_FAINT);
            return;
        }
        c.bold();
        c.text(who.name(), x + 10, c.middle(y + 3, 18), -1);
        c.normal();
        // Official accounts are read-only, so they get no compose row.
        float composeH = who.official() ? 0 : 24;
        // The thread fills the space between the 24-pixel header and the compose row, less a
        // 6-pixel margin.
        float threadY = y + 24, threadH = y + h - composeH - 6 - threadY;

        // Lines, not messages: wrapping first lets the scroll count
        // lines up from the bottom.
        float bubbleMax = w * 0.72f;
        List<Object[]> lines = new ArrayList<>(); // mine, text, firstOfMessage, lastOfMessage
        // Empty until the launcher reports this friend's thread as open.
        for (FriendsBridge.Message m : FriendsBridge.messages(who.code())) {
            // Wrapped 14 pixels narrower than the bubble limit, leaving 7 pixels of padding on
            // each side.
            List<String> wrapped = wrap(c, m.text(), bubbleMax - 14);
            for (int i = 0; i < wrapped.size(); i++)
                lines.add(new Object[]{m.mine(), wrapped.get(i), i == 0, i == wrapped.size() - 1});
        }
        // Each scroll notch moves two lines whatever its size. chatBack stays between 0 and the
        // line count minus 3, so at least three lines remain in view, and a thread of three lines
        // or fewer never scrolls.
        if (ui.over(x, threadY, w, threadH))
            chatBack = Math.max(0, Math.min(Math.max(0, lines.size() - 3),
                    chatBack + (int) Math.signum(ui.takeScroll()) * 2));

        // Newest at the bottom, drawn upwards from there.
        c.clip(x, threadY, w, threadH);
        // Drawing starts 4 pixels above the bottom and moves up; the loop stops once a line would
        // start above the top, leaving room for one partly clipped line.
        float lineY = threadY + threadH - 4;
        for (int i = lines.size() - 1 - chatBack; i >= 0 && lineY > threadY - 14; i--) {
            Object[] l = lines.get(i);
            boolean mine = (boolean) l[0];
            boolean last = (boolean) l[3];
            boolean first = (boolean) l[2];
            String text = (String) l[1];
            // A line is 11 high, plus 3 at a message's first line and 3 at its last: a one-line
            // message is 17 high, a three-line one 14, 11 and 14.
            float bw = c.textWidth(text) + 14, bh = 11 + (first ? 3 : 0) + (last ? 3 : 0);
            // Lines are drawn bottom up, so a message's last line comes first; these 3 pixels are
            // the gap between messages.
            if (last) lineY -= 3;
            // Own messages sit against the right edge, others against the left.
            float bx = mine ? x + w - 8 - bw : x + 8;
            lineY -= bh;
            // Single-line messages get rounded corners; lines of longer
            // messages stack nearly square so they read as one bubble.
            c.round(bx, lineY, bw, bh + 0.5f, first && last ? 6 : 2,
                    mine ? t.accent() : Canvas.white(0.09f));
            // A first line's text sits 3 pixels lower to match the padding added above it.
            c.text(text, bx + 7, lineY + (first ? 3 : 0) + 1, -1);
        }
        c.unclip();

        // Official accounts stop here, with no input or send button.
        if (who.official()) return;

        String draft = ui.input(c, "chatdraft", null, x + 6, y + h - composeH - 2, w - 34, 20,
                "Message " + who.name(), 500);
        // Enabled only while the draft has non-blank text; submitting the input sends the same
        // way.
        boolean sendOk = ui.button(c, "chatsend", "send", "", x + w - 26, y + h - composeH - 2, 20, 20,
                Ui.Look.PRIMARY, true, !draft.isBlank());
        if ((sendOk || ui.submitted("chatdraft")) && !draft.isBlank()) {
            // Sent trimmed and fire-and-forget, so the message appears only when a later state
            // carries it; the view jumps back to the newest line.
            FriendsBridge.send("send", who.code(), draft.trim());
            ui.clear("chatdraft");
            chatBack = 0;
        }
    }

    /**
     * Greedy wrap: a word joins the current line while the measured text fits max; otherwise the
     * line is flushed and the word starts a new one. Newlines become spaces, so explicit breaks
     * are lost.
     */
    private static List<String> wrap(Canvas c, String text, float max) {
        List<String> out = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.replace('\n', ' ').split(" ")) {
            String piece = line.isEmpty() ? word : line + " " + word;
            if (c.textWidth(piece) <= max) {
                line.setLength(0);
                line.append(piece);
            } else {
                if (!line.isEmpty()) out.add(line.toString());
                line.setLength(0);
                // A single word wider than the bubble (a long URL, say) is
                // cut into pieces that each fit.
                String rest = word;
                // Cuts the longest prefix that fits, shrinking one character at a time but keeping
                // at least one, so the loop ends even if a single character is too wide; the
                // remainder starts the next line.
                while (c.textWidth(rest) > max && rest.length() > 1) {
                    int n = rest.length();
                    while (n > 1 && c.textWidth(rest.substring(0, n)) > max) n--;
                    out.add(rest.substring(0, n));
                    rest = rest.substring(n);
                }
                line.append(rest);
            }
        }
        // Empty text gives no lines, so an empty message takes no space in the thread.
        if (!line.isEmpty()) out.add(line.toString());
        return out;
    }
}
