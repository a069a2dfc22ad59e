/* Stand-in for Minecraft 1.21.11's PlayerEntityRenderer (class_1007): the avatar renderer; fills the player render state (skin, worn gear, name tag) and draws its layers. */
package net.minecraft;

public class class_1007 extends class_922<class_11890, class_10055, class_591> {
    /** Name tags show within 64 blocks. */
    private static final double LABEL_RANGE = 64;

    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591(slim), 0.5f);
    }

    @Override
    public class_10055 method_55269() {
        return new class_10055();
    }

    @Override
    public void method_62604(class_11890 avatar, class_10055 state, float tickDelta) {
        super.method_62604(avatar, state, tickDelta);
        state.field_53528 = avatar.method_5628();
        state.field_53520 = avatar instanceof class_742 player ? player.method_52814() : null;
        state.field_55309 = avatar.method_6118(class_1304.field_6169);
        state.field_53418 = avatar.method_6118(class_1304.field_6174);
        state.field_53419 = avatar.method_6118(class_1304.field_6172);
        state.nameLabel = method_74935(avatar, state.field_53332) ? avatar.method_5477() : null;
    }

    /** Does this avatar get a name tag? Not the local player, not with the HUD hidden, only within range. */
    protected boolean method_74935(class_11890 avatar, double squaredDistance) {
        class_310 client = class_310.method_1551();
        return avatar != client.field_1724 && !client.field_1690.field_1842
                && squaredDistance < LABEL_RANGE * LABEL_RANGE;
    }

    @Override
    public void method_3936(class_10055 state, class_4587 pose, class_11659 queue) {
        model.method_2819(state);
        super.method_3936(state, pose, queue);
    }
}
