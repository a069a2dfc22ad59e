/* Stand-in for Minecraft 1.21.11's LanguageOptionsScreen (class_426): the language list of the language manager (only English here), closed with Done. */
package net.minecraft;

public class class_426 extends class_437 {
    private final class_315 options;
    private final class_1076 languages;

    public class_426(class_437 parent, class_315 options, class_1076 languages) {
        super(class_2561.method_43470("Language..."), parent);
        this.options = options;
        this.languages = languages;
    }

    @Override
    protected void method_25426() {
        addCloseButton("Done");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawTitle(context);
        int cx = field_22789 / 2;
        context.method_25294(cx - 80, 38, cx + 80, 54, 0xFF808080);
        context.method_25294(cx - 79, 39, cx + 79, 53, 0xFF000000);
        drawCentered(context, "English (US)", cx, 42, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
