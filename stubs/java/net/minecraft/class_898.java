/* Stand-in for Minecraft 1.21.11's EntityRenderDispatcher (class_898): picks each entity's renderer (player renderers are built on first use), decides what is drawn, and runs the draw. */
package net.minecraft;

public class class_898 {
    private final class_10538 skins = new class_10538();
    private final class_897<class_1297, class_10017> plain;
    /** Player renderers, wide and slim, built on first use. */
    private class_1007 wide;
    private class_1007 slim;
    private class_4184 camera;

    public class_898() {
        plain = new class_897<>(new class_5617.class_5618(this)) {
            @Override
            public class_10017 method_55269() {
                return new class_10017();
            }
        };
    }

    /** Sets the camera the frame is seen from. */
    public void method_3941(class_4184 camera) {
        this.camera = camera;
    }

    class_4184 camera() {
        return camera;
    }

    /** The skin loader. */
    class_10538 skins() {
        return skins;
    }

    /** The renderer for this entity. */
    @SuppressWarnings("unchecked")
    public <E extends class_1297> class_897<? super E, ?> method_3953(E entity) {
        if (entity instanceof class_11890 avatar) {
            return (class_897<? super E, ?>) (class_897<?, ?>) avatarRenderer(avatar);
        }
        return plain;
    }

    private class_1007 avatarRenderer(class_11890 avatar) {
        class_8685 skin = avatar instanceof class_742 player ? player.method_52814() : null;
        if (skin != null && skin.comp_1629() == class_7920.field_41122) {
            if (slim == null) slim = new class_1007(new class_5617.class_5618(this), true);
            return slim;
        }
        if (wide == null) wide = new class_1007(new class_5617.class_5618(this), false);
        return wide;
    }

    /**
     * Is the entity drawn this frame? Within its render distance (64 blocks times its average box
     * side) of the camera at (x, y, z), and inside the frustum.
     */
    public <E extends class_1297> boolean method_3950(E entity, class_4604 frustum, double x, double y, double z) {
        class_238 box = entity.method_5829();
        double side = ((box.field_1320 - box.field_1323) + (box.field_1325 - box.field_1322)
                + (box.field_1324 - box.field_1321)) / 3;
        if (Double.isNaN(side) || side <= 0) side = 1;
        double range = side * 64;
        return entity.method_5649(x, y, z) < range * range && frustum.method_23093(box);
    }

    /** Extracts the entity's render state and submits its draws; returns the state. */
    public <E extends class_1297> class_10017 method_3954(E entity, float tickDelta, class_4587 pose, class_11659 queue) {
        return draw(method_3953(entity), entity, tickDelta, pose, queue);
    }

    private <E extends class_1297, S extends class_10017> S draw(class_897<? super E, S> renderer, E entity,
            float tickDelta, class_4587 pose, class_11659 queue) {
        S state = renderer.method_62425(entity, tickDelta);
        class_243 eye = camera == null ? new class_243(0, 0, 0) : camera.method_19326();
        pose.method_22903();
        pose.method_46416((float) (state.x - eye.field_1352), (float) (state.y - eye.field_1351),
                (float) (state.z - eye.field_1350));
        renderer.method_3936(state, pose, queue);
        pose.method_22909();
        return state;
    }
}
