/* Stand-in for Minecraft 1.21.11's LivingEntityRenderer (class_922): a renderer with a model and a list of feature layers drawn over it. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, S extends class_10042, M> extends class_897<T, S>
        implements class_3883<S, M> {
    protected final M model;
    protected final List<class_3887<S, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override
    public M method_4038() {
        return model;
    }

    /** Adds a feature layer. */
    protected final boolean method_4046(class_3887<S, M> feature) {
        return features.add(feature);
    }

    @Override
    public void method_62604(T entity, S state, float tickDelta) {
        super.method_62604(entity, state, tickDelta);
        state.field_53446 = entity.method_36454();
        state.field_53447 = 0;
        state.field_53448 = entity.method_36455();
        state.field_53453 = 1f;
    }

    /** Submits each feature layer in the order added. */
    @Override
    public void method_3936(S state, class_4587 pose, class_11659 queue) {
        pose.method_22903();
        for (class_3887<S, M> feature : features) {
            feature.method_4199(pose, queue, state.field_61820, state, state.field_53447, state.field_53448);
        }
        pose.method_22909();
    }

    /** Packed overlay coordinates: u from the white flash (0 to 1), v the untinted row. */
    public static int method_23622(class_10042 state, float whiteOverlayProgress) {
        int u = Math.round(Math.max(0f, Math.min(1f, whiteOverlayProgress)) * 15f);
        return u | 10 << 16;
    }
}
