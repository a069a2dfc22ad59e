/* Stand-in for Minecraft 1.21.11's HeldItemRenderer (class_759): the first-person hand and held item, drawn as one flat quad placed by the pose. */
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.joml.Vector3f;

public class class_759 {
    /** Field of view of the hand camera, degrees. */
    private static final float HAND_FOV = 70f;

    private final class_310 client;

    public class_759(class_310 client) {
        this.client = client;
    }

    /**
     * The main hand: a 0.4 x 0.4 quad in view space (x right, y up, z toward the viewer) at the
     * lower right, moved by the pose, projected onto the window: skin colour when empty,
     * grey when holding something.
     */
    public void method_22976(float tickDelta, class_4587 pose, class_11659 queue, class_746 player, int light) {
        class_1799 held = player.method_6118(class_1304.field_6173);
        pose.method_22903();
        pose.method_46416(0.56f, -0.52f, -0.72f);
        BufferedImage target = client.method_22683().image;
        int w = target.getWidth();
        int h = target.getHeight();
        double focal = (h / 2.0) / Math.tan(Math.toRadians(HAND_FOV) / 2);
        float[][] corners = {{-0.2f, -0.2f}, {0.2f, -0.2f}, {0.2f, 0.2f}, {-0.2f, 0.2f}};
        int[] xs = new int[4];
        int[] ys = new int[4];
        boolean visible = true;
        for (int i = 0; i < 4; i++) {
            Vector3f p = pose.method_23760().method_23761().transformPosition(corners[i][0], corners[i][1], 0f, new Vector3f());
            if (p.z > -0.05f) visible = false;
            xs[i] = (int) Math.round(w / 2.0 + p.x / -p.z * focal);
            ys[i] = (int) Math.round(h / 2.0 - p.y / -p.z * focal);
        }
        pose.method_22909();
        if (!visible) return;
        Graphics2D g = target.createGraphics();
        g.setColor(held.method_7960() ? new Color(0xC8, 0x9B, 0x7B) : new Color(0x8B, 0x8B, 0x8B));
        g.fillPolygon(xs, ys, 4);
        g.dispose();
    }
}
