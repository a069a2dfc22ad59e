/* Stand-in for Minecraft 1.21.11's WorldRenderer (class_761): the world pass; decides which entities are drawn, submits them (no 3D drawing), draws name tags and the outline of the targeted block. */
package net.minecraft;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.joml.Vector3f;

public class class_761 {
    /** Outline of the targeted block as the game draws it: 40% black, two pixels wide. */
    private static final int OUTLINE_COLOR = 0x66000000;
    private static final float OUTLINE_WIDTH = 2f;
    /** Rain splashes a frame at full rain, and how far around the camera they land (blocks). */
    private static final int SPLASHES = 10;
    private static final double SPLASH_RANGE = 10;

    private final class_310 client;
    private final Random random = new Random();
    private int rendered;
    private int total;
    /** The camera and field of view of the frame being rendered. */
    private class_4184 camera;
    private float fov;

    public class_761(class_310 client) {
        this.client = client;
    }

    /**
     * Renders the world as seen by the camera: players' skins load when first seen; every entity
     * that the dispatcher lets through (the camera's own entity only in third person) is
     * submitted; name tags are drawn into labels; then the targeted block's outline.
     */
    public void method_22710(class_4184 camera, class_4604 frustum, float fov, float tickDelta, class_4587 pose,
            class_11659 queue, class_332 labels) {
        this.camera = camera;
        this.fov = fov;
        class_638 world = client.field_1687;
        class_898 dispatcher = client.method_1561();
        dispatcher.method_3941(camera);
        class_243 eye = camera.method_19326();
        List<class_10017> states = new ArrayList<>();
        rendered = 0;
        total = 0;
        for (class_1297 entity : world.method_18112()) {
            total++;
            // a player's skin loads when the player is first seen
            if (entity instanceof class_742 player) {
                class_8685 skin = player.method_52814();
                if (skin != null) dispatcher.skins().ensure(skin.comp_1626());
            }
            if (!dispatcher.method_3950(entity, frustum, eye.field_1352, eye.field_1351, eye.field_1350)) continue;
            if (entity == camera.method_19331() && !camera.method_19333()) continue;
            rendered++;
            states.add(dispatcher.method_3954(entity, tickDelta, pose, queue));
        }
        for (class_10017 state : states) {
            if (state.nameLabel != null) label(labels, camera, fov, state);
        }
        if (!client.field_1690.field_1842 && client.field_1765 instanceof class_3965 block
                && client.field_1765.method_17783() == class_239.class_240.field_1332) {
            method_22712(pose, block, eye.field_1352, eye.field_1351, eye.field_1350, OUTLINE_COLOR, OUTLINE_WIDTH);
        }
    }

    /** The name tag, centred half a block above the entity's head where that is on screen. */
    private void label(class_332 ctx, class_4184 camera, float fov, class_10017 state) {
        class_243 eye = camera.method_19326();
        Vector3f rel = new Vector3f((float) (state.x - eye.field_1352),
                (float) (state.y + state.field_53330 + 0.5 - eye.field_1351), (float) (state.z - eye.field_1350));
        float depth = rel.dot(camera.forward());
        if (depth < 0.05f) return;
        double focal = (ctx.method_51443() / 2.0) / Math.tan(Math.toRadians(fov) / 2);
        double sx = ctx.method_51421() / 2.0 + rel.dot(camera.right()) / depth * focal;
        double sy = ctx.method_51443() / 2.0 - rel.dot(camera.up()) / depth * focal;
        class_327 font = client.field_1772;
        int width = font.method_27525(state.nameLabel);
        ctx.method_51439(font, state.nameLabel, (int) Math.round(sx - width / 2.0), (int) Math.round(sy), 0xFFFFFFFF, false);
    }

    /**
     * Rain splashes: while it rains, splash particles land on the ground around the camera (up to
     * ten at full rain, fewer as the rain eases), added through the particle manager.
     */
    public void method_22713(class_4184 camera) {
        class_638 world = client.field_1687;
        float rain = world.method_8430(1f);
        int count = Math.round(SPLASHES * rain * rain);
        if (count <= 0) return;
        class_243 eye = camera.method_19326();
        double ground = camera.method_19331().method_23318();
        for (int i = 0; i < count; i++) {
            double x = eye.field_1352 + (random.nextDouble() * 2 - 1) * SPLASH_RANGE;
            double z = eye.field_1350 + (random.nextDouble() * 2 - 1) * SPLASH_RANGE;
            client.field_1713.method_3058(new class_703(world, x, ground, z));
        }
    }

    /** The outline of the targeted block: its twelve edges projected onto the window, in the given colour and line width (pixels). */
    public void method_22712(class_4587 pose, class_3965 hit, double cameraX, double cameraY, double cameraZ, int color,
            float lineWidth) {
        if (camera == null) return;
        class_2338 block = hit.method_17777();
        BufferedImage target = client.method_22683().image;
        int w = target.getWidth();
        int h = target.getHeight();
        double focal = (h / 2.0) / Math.tan(Math.toRadians(fov) / 2);
        Vector3f forward = camera.forward();
        Vector3f right = camera.right();
        Vector3f up = camera.up();
        double[][] corners = new double[8][];
        for (int i = 0; i < 8; i++) {
            Vector3f rel = new Vector3f((float) (block.method_10263() + (i & 1) - cameraX),
                    (float) (block.method_10264() + (i >> 1 & 1) - cameraY), (float) (block.method_10260() + (i >> 2 & 1) - cameraZ));
            float depth = rel.dot(forward);
            if (depth < 0.05f) continue;
            corners[i] = new double[] {w / 2.0 + rel.dot(right) / depth * focal, h / 2.0 - rel.dot(up) / depth * focal};
        }
        Graphics2D g = target.createGraphics();
        g.setColor(new Color(color, true));
        g.setStroke(new BasicStroke(Math.max(1f, lineWidth)));
        for (int i = 0; i < 8; i++) {
            for (int bit = 1; bit <= 4; bit <<= 1) {
                if ((i & bit) != 0 || corners[i] == null || corners[i | bit] == null) continue;
                g.drawLine((int) Math.round(corners[i][0]), (int) Math.round(corners[i][1]),
                        (int) Math.round(corners[i | bit][0]), (int) Math.round(corners[i | bit][1]));
            }
        }
        g.dispose();
    }

    /** "rendered/total" entities of the last frame, as the debug screen shows them. */
    public String entityCounts() {
        return rendered + "/" + total;
    }
}
