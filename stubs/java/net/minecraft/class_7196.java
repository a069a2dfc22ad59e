/* Stand-in for Minecraft 1.21.11's IntegratedServerLoader (class_7196): opens a saved world by
 * folder name, starting the integrated server and joining it. A missing world runs the cancel
 * callback. */
package net.minecraft;

public class class_7196 {
    private final class_310 client;

    public class_7196(class_310 client) {
        this.client = client;
    }

    public void method_57784(String levelName, Runnable onCancel) {
        if (!client.method_1586().exists(levelName)) {
            System.out.println("[error] no world " + levelName);
            onCancel.run();
            return;
        }
        client.method_1586().touch(levelName);
        client.startIntegratedServer(levelName);
    }

    /** Creates the world if it does not exist yet, then opens it. */
    public void createAndOpen(String levelName, Runnable onCancel) {
        if (!client.method_1586().exists(levelName)) client.method_1586().create(levelName);
        method_57784(levelName, onCancel);
    }
}
