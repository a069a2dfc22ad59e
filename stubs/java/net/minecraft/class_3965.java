/* Stand-in for Minecraft 1.21.11's BlockHitResult (class_3965): a crosshair hit on a block face, or a miss. */
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 blockPos;
    private final boolean missed;

    /** A hit on the given face of the block at blockPos. */
    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this(false, pos, side, blockPos);
    }

    private class_3965(boolean missed, class_243 pos, class_2350 side, class_2338 blockPos) {
        super(pos);
        this.missed = missed;
        this.blockPos = blockPos;
    }

    /** A miss: the crosshair points at nothing (type field_1333). */
    public static class_3965 method_17778(class_243 pos, class_2350 side, class_2338 blockPos) {
        return new class_3965(true, pos, side, blockPos);
    }

    @Override
    public class_239.class_240 method_17783() {
        return missed ? class_239.class_240.field_1333 : class_239.class_240.field_1332;
    }

    /** The block that was hit. */
    public class_2338 method_17777() {
        return blockPos;
    }
}
