/* Stand-in for Minecraft 1.21.11's ScreenshotRecorder (class_318): writes the window's image as a
 * PNG under GAMEDIR/screenshots/. */
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public class class_318 {
    public static void method_22690(File gameDir, String fileName, class_276 framebuffer, int downscale,
                                    Consumer<class_2561> messages) {
        File dir = new File(gameDir, "screenshots");
        File out = new File(dir, fileName);
        try {
            File parent = out.getParentFile();
            if (parent != null) parent.mkdirs();
            // The framebuffer argument is ignored and the window's image is saved instead, whereas
            // Minecraft reads the pixels from the framebuffer it is given.
            java.awt.image.BufferedImage image = class_310.method_1551().method_22683().image;
            if (downscale > 1) {
                java.awt.image.BufferedImage small = new java.awt.image.BufferedImage(
                        image.getWidth() / downscale, image.getHeight() / downscale,
                        java.awt.image.BufferedImage.TYPE_INT_ARGB);
                java.awt.Graphics2D g = small.createGraphics();
                g.drawImage(image, 0, 0, small.getWidth(), small.getHeight(), null);
                g.dispose();
                image = small;
            }
            ImageIO.write(image, "png", out);
            messages.accept(class_2561.method_43470("Saved screenshot as " + fileName));
        } catch (IOException e) {
            e.printStackTrace();
            messages.accept(class_2561.method_43470("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
