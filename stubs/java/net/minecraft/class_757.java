/* Stand-in for Minecraft 1.21.11's GameRenderer (class_757): renders one frame (world pass, HUD, open screen) into the window image and works out the field of view. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class class_757 {
    /** Full brightness, packed. */
    private static final int FULL_LIGHT = 0xF000F0;

    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_758 fog = new class_758();
    private final class_759 heldItems;
    private final class_4608 overlay = new class_4608();
    private final class_1058 fireSprite = new class_1058(class_2960.method_60656("block/fire_1"));
    private final class_4597 buffers = new class_4597() {};
    /** The last [view] line printed; null until one is printed in this world. */
    private String lastView;

    public class_757(class_310 client) {
        this.client = client;
        this.heldItems = new class_759(client);
    }

    /** The hurt/flash overlay texture. */
    public class_4608 method_22975() {
        return overlay;
    }

    /**
     * One frame: in a world, the world pass (camera, entities, block outline, held item, fire
     * overlay) and then the HUD unless hidden; then the open screen, background first.
     */
    public void method_3192(class_9779 tickCounter, boolean tick) {
        class_1041 window = client.method_22683();
        int scale = window.method_4495();
        class_332 ctx = new class_332(window.image, scale);
        float tickDelta = tickCounter.method_60637(false);
        boolean inWorld = client.field_1687 != null && client.field_1724 != null;
        if (inWorld) {
            renderWorld(ctx, tickDelta);
            fog.method_71108();
            if (!client.field_1690.field_1842) client.field_1705.method_1753(ctx, tickCounter);
        } else {
            lastView = null;
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            int mx = (int) (client.field_1729.method_1603() / window.method_4495());
            int my = (int) (client.field_1729.method_1604() / window.method_4495());
            screen.method_25420(ctx, mx, my, tickDelta);
            screen.method_25394(ctx, mx, my, tickDelta);
        }
    }

    private void renderWorld(class_332 ctx, float tickDelta) {
        class_746 player = client.field_1724;
        class_315 options = client.field_1690;
        class_5498 perspective = options.method_31044();
        camera.method_19321(client.field_1687, player, !perspective.method_31034(),
                perspective == class_5498.field_26666, tickDelta);
        float fov = method_3196(camera, tickDelta, true);
        printView(fov, player);

        class_243 eye = camera.method_19326();
        float aspect = (float) ctx.method_51421() / ctx.method_51443();
        class_4604 frustum = new class_4604(eye.field_1352, eye.field_1351, eye.field_1350, camera.forward(), fov, aspect);
        Commands queue = new Commands();
        class_4587 pose = new class_4587();
        client.field_1769.method_22713(camera);
        client.field_1769.method_22710(camera, frustum, fov, tickDelta, pose, queue, ctx);

        if (perspective.method_31034() && !options.field_1842) {
            heldItems.method_22976(tickDelta, pose, queue, player, FULL_LIGHT);
        }
        if (perspective.method_31034() && player.method_5809()) {
            class_4603.method_23070(pose, buffers, fireSprite);
        }
        queue.run();
    }

    /**
     * Field of view, degrees: the option's value; with changingFov, widened by 15% while
     * sprinting, scaled by the FOV-effects option.
     */
    public float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        class_315 options = client.field_1690;
        float fov = options.method_41808().method_41753().floatValue();
        if (changingFov && camera.method_19331() != null && camera.method_19331().method_5624()) {
            double effects = options.method_42454().method_41753();
            fov *= (float) (1 + 0.15 * effects);
        }
        return fov;
    }

    /** Prints the view line when the field of view or an angle changed (at one decimal). */
    private void printView(float fov, class_746 player) {
        String line = String.format(Locale.ROOT, "[view] fov %.1f camera %.1f/%.1f player %.1f/%.1f", fov,
                camera.method_19330(), camera.method_19329(), player.method_36454(), player.method_36455());
        if (line.equals(lastView)) return;
        lastView = line;
        System.out.println(line);
    }

    /** The frame's draw queue: custom draws run at the end of the world pass into a vertex sink. */
    private static final class Commands implements class_11659 {
        private record Submitted(class_4587.class_4665 pose, class_1921 layer, class_11659.class_11660 custom) {}

        private final List<Submitted> submitted = new ArrayList<>();

        @Override
        public void method_73483(class_4587 pose, class_1921 layer, class_11659.class_11660 custom) {
            submitted.add(new Submitted(pose.method_23760().copy(), layer, custom));
        }

        void run() {
            Vertices out = new Vertices();
            for (Submitted s : submitted) s.custom().method_73484(s.pose(), out);
            submitted.clear();
        }
    }

    /** A vertex sink that takes every vertex and keeps none (there is no 3D drawing). */
    private static final class Vertices implements class_4588 {
        @Override
        public class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) {
            return this;
        }

        @Override
        public class_4588 method_39415(int argb) {
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            return this;
        }

        @Override
        public class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) {
            return this;
        }
    }
}
