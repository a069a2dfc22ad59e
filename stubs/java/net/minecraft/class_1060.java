/* Stand-in for Minecraft 1.21.11's TextureManager (class_1060): textures by id, registered or loaded from the game's resources. */
package net.minecraft;

import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();
    /** Ids looked up in the resources and not found there, so they are not looked up every frame. */
    private final Set<class_2960> missing = new HashSet<>();

    public class_1060() {
    }

    /** Registers a texture under the id, closing the one it replaces. */
    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        missing.remove(id);
        if (old != null && old != texture) old.close();
    }

    /** Removes and closes the texture under the id. */
    public void method_4615(class_2960 id) {
        class_1044 old = textures.remove(id);
        if (old != null) old.close();
    }

    /**
     * The texture under the id; an unregistered id is read from the resources (a PNG at
     * assets/namespace/path) and registered. Null when there is none.
     */
    public class_1044 method_4619(class_2960 id) {
        class_1044 known = textures.get(id);
        if (known != null || missing.contains(id)) return known;
        Optional<class_3298> resource = class_310.method_1551().method_1478().method_14486(id);
        if (resource.isPresent()) {
            try (InputStream in = resource.get().method_14482()) {
                class_1043 texture = new class_1043(id::toString, class_1011.method_4309(in));
                textures.put(id, texture);
                return texture;
            } catch (Exception e) {
                System.err.println("Failed to load texture " + id + ": " + e);
            }
        }
        missing.add(id);
        return null;
    }
}
