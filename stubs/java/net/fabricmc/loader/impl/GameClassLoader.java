/*
 * Stand-in for Fabric Loader's Knot class loader: loads the game, the mod and the stand-ins from
 * the class path itself (child first), hands the libraries' packages to its parent, and passes
 * every net.minecraft / com.mojang class through Mixin's transformer before defining it.
 */
package net.fabricmc.loader.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class GameClassLoader extends URLClassLoader {
    /** Packages the parent loads: the JDK and the libraries shared with the loader itself. */
    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.", "com.google.",
        "org.lwjgl.", "org.joml.", "net.fabricmc.loader.", "org.junit.", "org.opentest4j.", "org.apiguardian.",
    };
    /** Classes Mixin makes up at run time (e.g. @ModifyArgs argument bundles); defined here. */
    private static final String SYNTHETIC = "org.spongepowered.asm.synthetic.";

    private volatile IMixinTransformer transformer;

    // Not registered as parallel capable: class loading (and so Mixin's transformer, which is
    // not meant for concurrent use) runs under this one loader's lock.

    public GameClassLoader(URL[] urls, ClassLoader parent) {
        super("beltavel-game", urls, parent);
    }

    /** A loader over every entry of {@code java.class.path}. */
    public static GameClassLoader overClassPath(ClassLoader parent) {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            try {
                urls.add(new File(entry).getCanonicalFile().toPath().toUri().toURL());
            } catch (IOException e) {
                throw new UncheckedIOException("bad class path entry " + entry, e);
            }
        }
        return new GameClassLoader(urls.toArray(new URL[0]), parent);
    }

    /** From now on net.minecraft / com.mojang classes go through this transformer. */
    void setTransformer(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    private static boolean parentFirst(String name) {
        for (String prefix : PARENT_FIRST) if (name.startsWith(prefix)) return true;
        return false;
    }

    private static boolean transformed(String name) {
        return name.startsWith("net.minecraft.") || name.startsWith("com.mojang.");
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                if (name.startsWith(SYNTHETIC)) {
                    c = findClass(name);
                } else if (parentFirst(name)) {
                    c = getParent().loadClass(name);
                } else {
                    try {
                        c = findClass(name);
                    } catch (ClassNotFoundException notHere) {
                        c = getParent().loadClass(name);
                    }
                }
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        IMixinTransformer mixin = transformer;
        if (name.startsWith(SYNTHETIC)) {
            byte[] made = mixin == null ? null : mixin.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            if (made == null) throw new ClassNotFoundException(name);
            return define(name, made, null);
        }
        URL url = findResource(name.replace('.', '/') + ".class");
        if (url == null) throw new ClassNotFoundException(name);
        byte[] bytes;
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (mixin != null && transformed(name)) bytes = mixin.transformClassBytes(name, name, bytes);
        return define(name, bytes, codeSource(url));
    }

    private Class<?> define(String name, byte[] bytes, CodeSource source) {
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            String pkg = name.substring(0, dot);
            if (getDefinedPackage(pkg) == null) {
                try {
                    definePackage(pkg, null, null, null, null, null, null, null);
                } catch (IllegalArgumentException alreadyDefined) {
                    // defined meanwhile
                }
            }
        }
        return defineClass(name, bytes, 0, bytes.length, source);
    }

    /** The class path entry a class file came from. */
    private static CodeSource codeSource(URL classFile) {
        String s = classFile.toExternalForm();
        String base;
        if (s.startsWith("jar:") && s.contains("!/")) {
            base = s.substring(4, s.indexOf("!/"));
        } else {
            base = s.substring(0, s.lastIndexOf('/') + 1);
        }
        try {
            return new CodeSource(new URL(base), (Certificate[]) null);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : getParent().getResource(name);
    }

    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        // The parent has the same class path: each resource is listed once, own copies first.
        List<URL> all = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Enumeration<URL> e = findResources(name); e.hasMoreElements(); ) {
            URL u = e.nextElement();
            if (seen.add(u.toExternalForm())) all.add(u);
        }
        for (Enumeration<URL> e = getParent().getResources(name); e.hasMoreElements(); ) {
            URL u = e.nextElement();
            if (seen.add(u.toExternalForm())) all.add(u);
        }
        return Collections.enumeration(all);
    }
}
