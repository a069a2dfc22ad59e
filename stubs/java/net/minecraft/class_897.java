/* Stand-in for Minecraft 1.21.11's EntityRenderer (class_897): extracts a render state from an entity each frame and draws it (entities draw nothing here). */
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
    protected final class_898 dispatcher;

    protected class_897(class_5617.class_5618 context) {
        this.dispatcher = context.method_32167();
    }

    /** A fresh, empty render state. */
    public abstract S method_55269();

    /** A render state filled in from the entity. */
    public final S method_62425(T entity, float tickDelta) {
        S state = method_55269();
        method_62604(entity, state, tickDelta);
        return state;
    }

    /** Fills the state from the entity: position, size, distance to the camera. */
    public void method_62604(T entity, S state, float tickDelta) {
        class_243 pos = entity.method_73189();
        state.x = pos.field_1352;
        state.y = pos.field_1351;
        state.z = pos.field_1350;
        class_238 box = entity.method_5829();
        state.field_53329 = (float) (box.field_1320 - box.field_1323);
        state.field_53330 = (float) (box.field_1325 - box.field_1322);
        class_4184 camera = dispatcher.camera();
        state.field_53332 = camera == null ? 0 : entity.method_5649(camera.method_19326().field_1352, camera.method_19326().field_1351,
                camera.method_19326().field_1350);
        state.nameLabel = null;
    }

    /** Submits the draws for one state (nothing for a plain entity). */
    public void method_3936(S state, class_4587 pose, class_11659 queue) {
    }
}
