/* Stand-in for Minecraft 1.21.11's NativeImageBackedTexture (class_1043): a texture holding a NativeImage, uploaded on demand. */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.TextureFormat;

import java.awt.image.BufferedImage;
import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    private class_1011 image;
    /** What was last uploaded: draws show this, not later edits to the image until the next upload. */
    private BufferedImage uploaded;

    public class_1043(Supplier<String> label, class_1011 image) {
        this.image = image;
        this.gpuTexture = RenderSystem.getDevice().createTexture(label, 5, TextureFormat.RGBA8,
                image.method_4307(), image.method_4323(), 1, 1);
        this.gpuView = RenderSystem.getDevice().createTextureView(gpuTexture);
        method_4524();
    }

    /** The image behind this texture. */
    public class_1011 method_4525() {
        return image;
    }

    /** Uploads the image's current pixels. */
    public void method_4524() {
        if (image != null) uploaded = image.snapshot();
    }

    /** The uploaded pixels, null when nothing was uploaded. */
    BufferedImage uploaded() {
        return uploaded;
    }

    @Override
    public void close() {
        if (image != null) image.close();
        image = null;
        uploaded = null;
        super.close();
    }
}
