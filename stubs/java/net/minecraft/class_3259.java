/*
 * Stand-in for Minecraft 1.21.11's DirectoryResourcePack (class_3259): a resource pack that is a folder.
 * method_14409 is its id ("file/<folder>"); method_14406 lists the namespaces it provides for a resource
 * type: the sub-folders of its "assets" (or "data") folder.
 */
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

public class class_3259 {
    private final String id;
    private final Path root;

    public class_3259(String id, Path root) {
        this.id = id;
        this.root = root;
    }

    public String method_14409() {
        return id;
    }

    /** The namespaces under this pack's folder for that resource type (valid namespace names only). */
    public Set<String> method_14406(class_3264 type) {
        Set<String> namespaces = new HashSet<>();
        Path dir = root.resolve(type.directory);
        if (!Files.isDirectory(dir)) return namespaces;
        try (Stream<Path> children = Files.list(dir)) {
            children.filter(Files::isDirectory).map(p -> p.getFileName().toString())
                .filter(name -> name.matches("[a-z0-9_.-]+")).forEach(namespaces::add);
        } catch (IOException e) {
            System.err.println("pack " + id + ": " + e);
        }
        return namespaces;
    }
}
