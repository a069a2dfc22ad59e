/* Stand-in for Minecraft 1.21.11's IntegratedServer (class_1132): the singleplayer server for an
 * open world. It runs tasks queued with execute() on each client tick, and has its players, a
 * command source and a command manager. Opening to LAN only records the port (no network). */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public class class_1132 implements Executor {
    private final class_310 client;
    private final String levelName;
    private final class_3324 players = new class_3324();
    private final class_2170 commands = new class_2170(this);
    private final class_2168 source = new class_2168(false);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int lanPort = -1;

    public class_1132(class_310 client, String levelName) {
        this.client = client;
        this.levelName = levelName;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public class_3324 method_3760() {
        return players;
    }

    public class_2168 method_3739() {
        return source;
    }

    public class_2170 method_3734() {
        return commands;
    }

    /** Opened to LAN. */
    public boolean method_3860() {
        return lanPort >= 0;
    }

    /** Opens the world to LAN on a port; the chat says so. */
    public boolean method_3763(class_1934 gameMode, boolean cheats, int port) {
        if (lanPort >= 0) return false;
        lanPort = port;
        client.field_1705.method_1743().method_1812(class_2561.method_43470("Local game hosted on port " + port));
        return true;
    }

    class_310 client() {
        return client;
    }

    /** Runs the queued tasks. */
    void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    void stop() {
        runTasks();
        client.method_1586().touch(levelName);
    }
}
