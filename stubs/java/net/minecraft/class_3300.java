/* Stand-in for Minecraft 1.21.11's ResourceManager (class_3300): finds assets/<namespace>/<path> on the game's class path. */
package net.minecraft;

import java.net.URL;
import java.util.Optional;

public class class_3300 {
    private final ClassLoader loader;

    /** Resources come from the class path of the loader that loaded the game. */
    public class_3300() {
        this.loader = class_3300.class.getClassLoader();
    }

    /** The resource for the id, if the class path has it. */
    public Optional<class_3298> method_14486(class_2960 id) {
        URL url = loader.getResource("assets/" + id.method_12836() + "/" + id.method_12832());
        return url == null ? Optional.empty() : Optional.of(new class_3298(url));
    }
}
