/* Stand-in for Minecraft 1.21.11's Mouse (class_312): the cursor in window pixels, the held
 * buttons, and mouse look. Button and scroll events go to the open screen in GUI units; with a
 * world open and no screen the cursor is locked and its movement turns the player through
 * method_1606 (updateMouse). */
package net.minecraft;

public class class_312 {
    private static final long DOUBLE_CLICK_MS = 250;

    private final class_310 client;
    private double x, y;
    private double deltaX, deltaY;
    /** Smooth camera: movement still to be turned. */
    private double smoothX, smoothY;
    private boolean locked;
    private final boolean[] held = new boolean[8];
    private int lastButton = -1;
    private double lastClickX, lastClickY;
    private long lastClickTime;

    public class_312(class_310 client) {
        this.client = client;
    }

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }

    public boolean method_1608() {
        return held[0];
    }

    public boolean method_1609() {
        return held[1];
    }

    /** Locks the cursor for mouse look (back to the game). */
    public void method_1612() {
        if (client.field_1687 == null) return;
        locked = true;
        deltaX = 0;
        deltaY = 0;
    }

    /** Frees the cursor (a screen opened). */
    public void method_1610() {
        locked = false;
        deltaX = 0;
        deltaY = 0;
        class_304.releaseAll();
    }

    /** Turns the player by the cursor movement since the last update (sensitivity 0.5: one raw
     *  pixel is one unit, 0.15 degrees); with the smooth camera on, eased in over the updates. */
    public void method_1606(double timeDelta) {
        double dx = deltaX, dy = deltaY;
        deltaX = 0;
        deltaY = 0;
        if (!locked || client.field_1724 == null || client.field_1755 != null) return;
        if (client.field_1690.field_1914) {
            // smooth camera: the movement is eased in, half of what is left at each 1/20 s update
            smoothX += dx;
            smoothY += dy;
            double share = Math.abs(smoothX) + Math.abs(smoothY) < 0.1 ? 1 : Math.min(1, timeDelta * 10);
            dx = smoothX * share;
            dy = smoothY * share;
            smoothX -= dx;
            smoothY -= dy;
        } else {
            smoothX = 0;
            smoothY = 0;
        }
        if (dx == 0 && dy == 0) return;
        client.field_1724.method_5872(dx, dy);
    }

    /** The cursor moved to a window pixel position. */
    public void onMove(double rawX, double rawY) {
        if (locked) {
            deltaX += rawX - x;
            deltaY += rawY - y;
        }
        x = rawX;
        y = rawY;
    }

    /** A button went down or up at the cursor. */
    public void onButton(int button, boolean down) {
        if (button < 0 || button >= held.length) return;
        held[button] = down;
        class_437 screen = client.field_1755;
        if (screen == null || locked) return;
        double scale = client.method_22683().method_4495();
        class_11909 click = new class_11909(x / scale, y / scale, button);
        if (down) {
            long now = System.currentTimeMillis();
            boolean doubled = button == lastButton && x == lastClickX && y == lastClickY
                    && now - lastClickTime < DOUBLE_CLICK_MS;
            lastButton = button;
            lastClickX = x;
            lastClickY = y;
            lastClickTime = now;
            screen.method_25402(click, doubled);
        } else {
            screen.method_25406(click);
        }
    }

    /** Releases every held button at the cursor. */
    public void releaseAll() {
        for (int b = 0; b < held.length; b++) if (held[b]) onButton(b, false);
    }

    /** Vertical scroll at the cursor. */
    public void onScroll(double amount) {
        class_437 screen = client.field_1755;
        if (screen == null || locked) return;
        double scale = client.method_22683().method_4495();
        screen.method_25401(x / scale, y / scale, 0, amount);
    }
}
