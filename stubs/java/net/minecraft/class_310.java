/* Stand-in for Minecraft 1.21.11's MinecraftClient (class_310): the client singleton. It holds the
 * options, the window, mouse and keyboard, the open screen, the loaded world and player, the
 * integrated server or server connection, and runs the tick (method_1574) and the frame the
 * console asks for. */
package net.minecraft;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 implements Executor {
    private static class_310 instance;

    /** Game directory: the working directory. */
    public final File field_1697;
    /** Options. */
    public final class_315 field_1690;
    /** Mouse. */
    public final class_312 field_1729;
    /** Keyboard. */
    public final class_309 field_1774;
    /** The open screen, null while playing. */
    public class_437 field_1755;
    /** Loaded world, null when none. */
    public class_638 field_1687;
    /** Local player, null when no world is loaded. */
    public class_746 field_1724;
    /** What the crosshair points at (set by the world side), null when nothing. */
    public class_239 field_1765;
    /** Interaction manager, present while a world is loaded. */
    public class_636 field_1761;
    /** In-game HUD. */
    public final class_329 field_1705;
    /** Game renderer. */
    public final class_757 field_1773;
    /** World renderer. */
    public final class_761 field_1769;
    /** Particles. */
    public final class_702 field_1713 = new class_702();
    /** Default font. */
    public final class_327 field_1772;
    /** Current user (written by MinecraftUserAccessor). */
    private final class_320 field_1726;

    private final class_1041 window;
    private final class_9919 frameLimiter;
    private final class_9779 tickCounter = new class_9779();
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager;
    private final class_3300 resourceManager = new class_3300();
    private final class_3283 packManager;
    private final class_276 framebuffer;
    private final class_898 entityRenderDispatcher;
    private final class_10151 shaderLoader = new class_10151();
    private final class_1076 languageManager = new class_1076();
    private final class_32 levelStorage;
    private final class_7196 serverLoader = new class_7196(this);
    private final class_7574 reportContext = new class_7574();
    private final class_7594 messageHandler = new class_7594(this);
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    private class_1132 server;
    private class_634 networkHandler;
    private class_642 currentServerEntry;
    private boolean running = true;
    private boolean paused;
    private boolean sneakToggled, sprintToggled;
    private int currentFps;

    public class_310(File gameDir, class_320 session) {
        instance = this;
        this.field_1697 = gameDir;
        this.field_1726 = session;
        this.field_1690 = new class_315();
        this.window = new class_1041();
        this.window.method_4475(window.method_4476(field_1690.method_42474().method_41753(), method_1573()));
        this.field_1729 = new class_312(this);
        this.field_1774 = new class_309(this);
        this.frameLimiter = new class_9919(this);
        this.levelStorage = new class_32(new File(gameDir, "saves").toPath());
        this.packManager = new class_3283(gameDir);
        this.textureManager = new class_1060();
        this.field_1772 = new class_327();
        this.framebuffer = new class_276(window.method_4480(), window.method_4507());
        this.entityRenderDispatcher = new class_898();
        this.field_1705 = new class_329(this);
        this.field_1769 = new class_761(this);
        this.field_1773 = new class_757(this);
    }

    /** The client singleton. */
    public static class_310 method_1551() {
        return instance;
    }

    // --- screens -----------------------------------------------------------------------------

    /** Sets the open screen (null = back to the game; with no world that is the title screen). */
    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        System.out.println("[screen] " + (screen == null ? "null" : screen.getClass().getSimpleName()));
        if (screen != null) {
            field_1729.method_1610();
            screen.method_25423(this, window.method_4486(), window.method_4502());
        } else {
            field_1729.method_1612();
        }
    }

    // --- tick and frame ----------------------------------------------------------------------

    /** One client tick: queued tasks, the open screen, the player's movement keys, the world with
     *  its entities (the player among them) and particles unless paused, then Fabric's
     *  end-of-tick event. */
    public void method_1574() {
        runTasks();
        paused = method_1496() && field_1755 != null && field_1755.method_25421();
        if (server != null) server.runTasks();
        if (field_1755 != null) field_1755.method_25393();
        if (!paused) {
            if (field_1724 != null) applyMovementKeys();
            if (field_1687 != null) field_1687.tick();
            field_1713.method_3057();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Movement keys to the player: W/S forward, A/D sideways, and sprint/sneak, each held or (with
     *  the toggle options) switched by a press. Sprinting needs forward movement and no sneaking. */
    private void applyMovementKeys() {
        class_315 o = field_1690;
        boolean free = field_1755 == null;
        float forward = free ? (o.field_1894.method_1434() ? 1 : 0) - (o.field_1881.method_1434() ? 1 : 0) : 0;
        float sideways = free ? (o.field_1913.method_1434() ? 1 : 0) - (o.field_1849.method_1434() ? 1 : 0) : 0;
        field_1724.setMovementInput(forward, sideways);
        boolean sneakPress = o.field_1832.method_1436(), sprintPress = o.field_1867.method_1436();
        if (o.method_42449().method_41753()) {
            if (sneakPress) sneakToggled = !sneakToggled;
        } else {
            sneakToggled = false;
        }
        if (o.method_42450().method_41753()) {
            if (sprintPress) sprintToggled = !sprintToggled;
        } else {
            sprintToggled = false;
        }
        boolean sneaking = free && (sneakToggled || o.field_1832.method_1434());
        boolean sprinting = free && forward > 0 && !sneaking && (sprintToggled || o.field_1867.method_1434());
        field_1724.method_5660(sneaking);
        field_1724.method_5728(sprinting);
    }

    /** One rendered frame into the window's image. */
    public void render() {
        runTasks();
        class_332.DRAWN.clear();
        java.awt.Graphics2D g = window.image.createGraphics();
        g.setComposite(java.awt.AlphaComposite.Src);
        g.setColor(java.awt.Color.BLACK);
        g.fillRect(0, 0, window.image.getWidth(), window.image.getHeight());
        g.dispose();
        // Frames are paced by the limiter, so the frame rate is the limit it reports.
        currentFps = frameLimiter.method_61937();
        field_1729.method_1606(0.05);
        field_1773.method_3192(tickCounter, true);
        runTasks();
    }

    private void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    /** Queues a task for the client thread; it runs at the next tick or frame. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public boolean running() {
        return running;
    }

    /** Stops the game (the console exits after the current command). */
    public void method_1592() {
        if (running) System.out.println("[game] stopping");
        running = false;
    }

    public int method_47599() {
        return currentFps;
    }

    // --- window and resources ----------------------------------------------------------------

    public class_1041 method_22683() {
        return window;
    }

    public boolean method_1569() {
        return window.focused();
    }

    public boolean method_1573() {
        return field_1690.method_42437().method_41753();
    }

    /** Applies the GUI scale option to the window and re-inits the open screen at the new size. */
    public void method_15993() {
        window.method_4475(window.method_4476(field_1690.method_42474().method_41753(), method_1573()));
        if (field_1755 != null) field_1755.method_25423(this, window.method_4486(), window.method_4502());
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    public class_10151 method_62887() {
        return shaderLoader;
    }

    public class_1076 method_1526() {
        return languageManager;
    }

    public class_320 method_1548() {
        return field_1726;
    }

    public class_7594 method_44714() {
        return messageHandler;
    }

    public class_7574 method_44377() {
        return reportContext;
    }

    /** Multiplayer is allowed for everyone here. */
    public boolean method_29043() {
        return true;
    }

    // --- worlds and servers ------------------------------------------------------------------

    public class_32 method_1586() {
        return levelStorage;
    }

    public class_7196 method_41735() {
        return serverLoader;
    }

    public class_1132 method_1576() {
        return server;
    }

    public boolean method_1496() {
        return server != null;
    }

    public boolean method_1542() {
        return server != null && !server.method_3860();
    }

    public class_642 method_1558() {
        return currentServerEntry;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /** Starts the integrated server for a world and joins it. */
    void startIntegratedServer(String levelName) {
        if (field_1687 != null) leaveWorld();
        server = new class_1132(this, levelName);
        enterWorld(null);
        server.method_3760().join(field_1724.method_5667());
    }

    /** Finishes a server connection started by the connect screen. */
    void connectTo(class_642 entry) {
        if (field_1687 != null) leaveWorld();
        enterWorld(entry);
    }

    private void enterWorld(class_642 entry) {
        currentServerEntry = entry;
        networkHandler = new class_634(this);
        field_1687 = new class_638();
        field_1724 = new class_746(field_1687, field_1726.method_1676(), field_1726.method_44717());
        field_1724.field_3944 = networkHandler;
        field_1687.addEntity(field_1724);
        field_1761 = new class_636();
        networkHandler.addEntry(new class_640(
                new com.mojang.authlib.GameProfile(field_1726.method_44717(), field_1726.method_1676()), 0));
        method_1507(null);
    }

    private void leaveWorld() {
        if (server != null) server.stop();
        server = null;
        networkHandler = null;
        currentServerEntry = null;
        field_1687 = null;
        field_1724 = null;
        field_1761 = null;
        field_1765 = null;
        sneakToggled = false;
        sprintToggled = false;
    }

    /** Leaves the world or server and goes back to the menus. */
    public void method_73360(class_2561 reason) {
        boolean local = method_1542();
        leaveWorld();
        method_1507(local ? new class_442() : new class_500(new class_442()));
    }

    // --- resource packs ----------------------------------------------------------------------

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_3283 method_1520() {
        return packManager;
    }

    /** Reloads resources: the pack manager re-reads its packs and the open screen is re-inited. */
    public CompletableFuture<Void> method_1521() {
        packManager.reload();
        if (field_1755 != null) field_1755.method_25423(this, window.method_4486(), window.method_4502());
        return CompletableFuture.completedFuture(null);
    }
}
