/*
 * Stand-in for Minecraft 1.21.11's ResourcePackProfile (class_3288): one pack the pack manager knows:
 * its id (method_14463), display name (method_14457), whether it is required (method_14464: always
 * enabled and cannot be turned off), and the folder it opens from (null for the built-in vanilla pack).
 */
package net.minecraft;

import java.nio.file.Path;

public class class_3288 {
    private final String id;
    private final class_2561 name;
    private final boolean required;
    private final Path root;

    public class_3288(String id, class_2561 name, boolean required, Path root) {
        this.id = id;
        this.name = name;
        this.required = required;
        this.root = root;
    }

    public String method_14463() {
        return id;
    }

    public class_2561 method_14457() {
        return name;
    }

    /** Whether the pack is always enabled. */
    public boolean method_14464() {
        return required;
    }

    /** Host: opens the pack's folder, or null for the built-in pack. */
    public class_3259 openPack() {
        return root == null ? null : new class_3259(id, root);
    }
}
