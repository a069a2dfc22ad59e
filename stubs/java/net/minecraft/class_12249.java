/* Stand-in for Minecraft 1.21.11's RenderLayers (class_12249): factories for the entity render layers the mod draws with. */
package net.minecraft;

public final class class_12249 {
    private class_12249() {}

    /** Translucent entity layer. */
    public static class_1921 method_76000(class_2960 texture) {
        return new class_1921("entity_translucent", texture);
    }

    /** Emissive (eyes) layer. */
    public static class_1921 method_76002(class_2960 texture) {
        return new class_1921("eyes", texture);
    }

    /** Cutout entity layer. */
    public static class_1921 method_75994(class_2960 texture) {
        return new class_1921("entity_cutout", texture);
    }
}
