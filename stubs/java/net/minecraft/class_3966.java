/* Stand-in for Minecraft 1.21.11's EntityHitResult (class_3966): a crosshair hit on an entity. */
package net.minecraft;

public class class_3966 extends class_239 {
    private final class_1297 entity;

    public class_3966(class_1297 entity) {
        super(entity.method_73189());
        this.entity = entity;
    }

    @Override
    public class_239.class_240 method_17783() {
        return class_239.class_240.field_1331;
    }

    /** The entity that was hit. */
    public class_1297 method_17782() {
        return entity;
    }
}
