/* Stand-in for Minecraft 1.21.11's AbuseReportContext (class_7574): no report drafts are ever
 * kept, so leaving runs the callback at once. */
package net.minecraft;

public class class_7574 {
    public void method_46552(class_310 client, class_437 parent, Runnable callback, boolean quitToTitle) {
        callback.run();
    }
}
