/* Stand-in for Minecraft 1.21.11's MatrixStack (class_4587): a stack of JOML pose matrices with push/pop, translate, scale and rotate. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    /** Push: a copy of the top entry becomes the new top. */
    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(stack.peek().position)));
    }

    /** Pop: drops the top entry. */
    public void method_22909() {
        if (stack.size() <= 1) throw new IllegalStateException("Pose stack underflow");
        stack.pop();
    }

    /** The top entry. */
    public class_4665 method_23760() {
        return stack.peek();
    }

    /** Translate the top entry. */
    public void method_46416(float x, float y, float z) {
        stack.peek().position.translate(x, y, z);
    }

    /** Scale the top entry. */
    public void method_22905(float x, float y, float z) {
        stack.peek().position.scale(x, y, z);
    }

    /** Rotate the top entry. */
    public void method_22907(Quaternionf rotation) {
        stack.peek().position.rotate(rotation);
    }

    /** One pose: its position matrix. */
    public static final class class_4665 {
        private final Matrix4f position;

        class_4665(Matrix4f position) {
            this.position = position;
        }

        /** The position matrix (live). */
        public Matrix4f method_23761() {
            return position;
        }

        /** A copy frozen at this moment, for deferred drawing. */
        class_4665 copy() {
            return new class_4665(new Matrix4f(position));
        }
    }
}
