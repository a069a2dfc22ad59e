/*
 * Stand-in for Fabric Loader's launcher (Knot's main class): builds the game class loader over
 * the class path, starts Mixin with the mixin configs of every fabric.mod.json found, applies
 * every mixin at once (so a mixin whose target is missing stops the start), calls each "client"
 * entrypoint and then runs net.minecraft.client.main.Main inside that loader.
 */
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;

import net.fabricmc.loader.impl.mixin.StandInMixinService;

public final class Launcher {
    private static final String MAIN = "net.minecraft.client.main.Main";
    private static final String MIXIN_DESC = "Lorg/spongepowered/asm/mixin/Mixin;";

    private static volatile GameClassLoader gameLoader;
    /** Why the one start attempt failed (Mixin cannot be started twice in one JVM). */
    private static Throwable bootFailure;

    private Launcher() {
    }

    /** The loader the game runs in, or null before {@link #boot()}. */
    public static ClassLoader gameLoader() {
        return gameLoader;
    }

    public static void main(String[] args) {
        ClassLoader game;
        try {
            game = boot();
        } catch (Throwable t) {
            fail("start failed", t);
            return;
        }
        try {
            Class<?> main = Class.forName(MAIN, true, game);
            main.getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (Throwable t) {
            fail("game failed", unwrap(t));
        }
    }

    /**
     * Everything up to the game's main: the game class loader with Mixin in it, every mixin
     * applied, the client entrypoints called. Returns the game class loader (also the thread's
     * context loader). Throws when a mixin does not apply.
     */
    public static synchronized ClassLoader boot() throws Exception {
        if (gameLoader != null) return gameLoader;
        if (bootFailure != null) throw new IllegalStateException("the game failed to start earlier", bootFailure);
        try {
            GameClassLoader loader = start();
            gameLoader = loader;
            return loader;
        } catch (Exception | Error e) {
            bootFailure = e;
            throw e;
        }
    }

    private static GameClassLoader start() throws Exception {
        GameClassLoader loader = GameClassLoader.overClassPath(Launcher.class.getClassLoader());
        FabricLoaderImpl.setGameLoader(loader);
        StandInMixinService.setGameLoader(loader);
        Thread.currentThread().setContextClassLoader(loader);
        FabricLoaderImpl fabric = FabricLoaderImpl.get();
        Map<String, String> configs = fabric.mixinConfigs();

        // Mixin's own console logger (used before the service is up) writes to stdout: keep it on stderr.
        PrintStream out = System.out;
        System.setOut(System.err);
        try {
            if (System.getProperty("mixin.service") == null) {
                System.setProperty("mixin.service", StandInMixinService.class.getName());
            }
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            for (String config : configs.keySet()) Mixins.addConfiguration(config);
            // Name the owning mod in Mixin's messages, as Fabric Loader does.
            for (Config config : Mixins.getConfigs()) {
                String mod = configs.get(config.getName());
                if (mod != null) config.getConfig().decorate(FabricUtil.KEY_MOD_ID, mod);
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            IMixinTransformerFactory factory = StandInMixinService.transformerFactory();
            if (factory == null) throw new IllegalStateException("Mixin offered no transformer factory");
            loader.setTransformer(factory.createTransformer());
            // Load (without initialising) every mixin target now, so each mixin is applied at start.
            for (String config : configs.keySet()) loadTargets(loader, config);
        } catch (InvocationTargetException e) {
            Throwable cause = unwrap(e);
            if (cause instanceof Error error) throw error;
            if (cause instanceof Exception exception) throw exception;
            throw e;
        } finally {
            System.setOut(out);
        }

        Class<?> initializer = loader.loadClass("net.fabricmc.api.ClientModInitializer");
        Method onInit = initializer.getMethod("onInitializeClient");
        for (Object entry : fabric.getEntrypoints("client", initializer)) {
            try {
                onInit.invoke(entry);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("client entrypoint " + entry.getClass().getName() + " failed",
                        e.getCause());
            }
        }
        return loader;
    }

    /** Loads every class the mixins of one config target (client side). */
    private static void loadTargets(GameClassLoader loader, String config) throws IOException, ClassNotFoundException {
        JsonObject json;
        try (InputStream in = loader.getResourceAsStream(config)) {
            if (in == null) throw new IllegalStateException("mixin config " + config + " not found");
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                json = JsonParser.parseReader(r).getAsJsonObject();
            }
        }
        boolean required = json.has("required") && json.get("required").getAsBoolean();
        String pkg = json.has("package") ? json.get("package").getAsString() : "";
        List<String> mixins = new ArrayList<>();
        for (String list : new String[] {"mixins", "client"}) {
            if (!json.has(list)) continue;
            for (JsonElement e : json.getAsJsonArray(list)) mixins.add(pkg + "." + e.getAsString());
        }
        Map<String, String> targets = new LinkedHashMap<>(); // target -> first mixin naming it
        for (String mixin : mixins) {
            try (InputStream in = loader.getResourceAsStream(mixin.replace('.', '/') + ".class")) {
                if (in == null) {
                    if (required) throw new ClassNotFoundException("mixin class " + mixin + " (config " + config + ")");
                    continue;
                }
                ClassNode node = new ClassNode();
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                for (String target : targetsOf(node)) targets.putIfAbsent(target, mixin);
            }
        }
        for (Map.Entry<String, String> target : targets.entrySet()) {
            try {
                Class.forName(target.getKey(), false, loader);
            } catch (ClassNotFoundException | NoClassDefFoundError e) {
                String what = "@Mixin target " + target.getKey() + " of " + target.getValue() + " (config " + config
                        + ") not found";
                if (required) throw new IllegalStateException(what, e);
                System.err.println("[loader] " + what + ": " + e);
            }
        }
    }

    /** The class names a mixin's @Mixin annotation names (value and targets). */
    private static List<String> targetsOf(ClassNode node) {
        List<String> out = new ArrayList<>();
        List<AnnotationNode> annotations = new ArrayList<>();
        if (node.invisibleAnnotations != null) annotations.addAll(node.invisibleAnnotations);
        if (node.visibleAnnotations != null) annotations.addAll(node.visibleAnnotations);
        for (AnnotationNode a : annotations) {
            if (!MIXIN_DESC.equals(a.desc) || a.values == null) continue;
            for (int i = 0; i + 1 < a.values.size(); i += 2) {
                String key = (String) a.values.get(i);
                Object value = a.values.get(i + 1);
                if (!(value instanceof List<?> list)) continue;
                for (Object v : list) {
                    if ("value".equals(key) && v instanceof Type t) out.add(t.getClassName());
                    if ("targets".equals(key) && v instanceof String s) out.add(s.replace('/', '.'));
                }
            }
        }
        return out;
    }

    private static Throwable unwrap(Throwable t) {
        while (t instanceof InvocationTargetException && t.getCause() != null) t = t.getCause();
        return t;
    }

    private static void fail(String what, Throwable t) {
        System.err.println("[loader] " + what + ":");
        t.printStackTrace(System.err);
        Throwable root = t;
        while (root.getCause() != null && root.getCause() != root) root = root.getCause();
        System.out.println("[error] " + what + ": " + t + (root != t ? " <- " + root : ""));
        System.out.flush();
        System.exit(1);
    }
}
