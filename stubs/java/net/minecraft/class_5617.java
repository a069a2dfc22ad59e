/* Stand-in for Minecraft 1.21.11's EntityRendererFactory (class_5617): builds an entity renderer from a context (class_5618) holding what renderers share. */
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T, ?> method_32166(class_5618 context);

    /** What renderers are built with: the dispatcher they belong to. */
    class class_5618 {
        private final class_898 dispatcher;

        public class_5618(class_898 dispatcher) {
            this.dispatcher = dispatcher;
        }

        /** The entity render dispatcher. */
        public class_898 method_32167() {
            return dispatcher;
        }
    }
}
