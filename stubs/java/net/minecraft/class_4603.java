/* Stand-in for Minecraft 1.21.11's InGameOverlayRenderer (class_4603): full-screen first-person overlays; the fire overlay is drawn as two orange flames rising from the bottom of the window. */
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.joml.Vector3f;

public final class class_4603 {
    private class_4603() {}

    /**
     * First-person fire: two flame quads in screen space (x and y from -1 to 1, y up) placed
     * through the pose, so a translation by -0.3 on y lowers them by 0.15 of the window height.
     */
    public static void method_23070(class_4587 pose, class_4597 buffers, class_1058 sprite) {
        BufferedImage target = class_310.method_1551().method_22683().image;
        Graphics2D g = target.createGraphics();
        g.setColor(new Color(0xFF, 0x8C, 0x1A, 0xB0));
        for (int side = -1; side <= 1; side += 2) {
            pose.method_22903();
            pose.method_46416(side * 0.5f, -0.6f, 0f);
            fill(g, pose.method_23760(), target.getWidth(), target.getHeight());
            pose.method_22909();
        }
        g.dispose();
    }

    /** Fills the quad (-0.5..0.5, -0.5..0.5) under the pose, mapped from -1..1 to the window. */
    private static void fill(Graphics2D g, class_4587.class_4665 entry, int width, int height) {
        int[] xs = new int[4];
        int[] ys = new int[4];
        float[][] corners = {{-0.5f, -0.5f}, {0.5f, -0.5f}, {0.5f, 0.5f}, {-0.5f, 0.5f}};
        for (int i = 0; i < 4; i++) {
            Vector3f p = entry.method_23761().transformPosition(corners[i][0], corners[i][1], 0f, new Vector3f());
            xs[i] = Math.round((p.x + 1f) / 2f * width);
            ys[i] = Math.round((1f - p.y) / 2f * height);
        }
        g.fillPolygon(xs, ys, 4);
    }
}
