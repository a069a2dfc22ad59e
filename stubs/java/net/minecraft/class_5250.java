/* Stand-in for Minecraft 1.21.11's MutableText (class_5250): content, a style and appended siblings. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    /** The literal string, or the translation key (shown as is: no language files here). */
    private final String content;
    private final boolean translatable;
    private class_2583 style = class_2583.EMPTY;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content, boolean translatable) {
        this.content = content == null ? "" : content;
        this.translatable = translatable;
    }

    /** Adds a formatting (colour) to this component's style. */
    public class_5250 method_27692(class_124 formatting) {
        style = style.formatted(formatting);
        return this;
    }

    /** Appends a sibling text. */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** Appends a literal string. */
    public class_5250 method_27693(String text) {
        return method_10852(class_2561.method_43470(text));
    }

    /** Replaces the style with the operator's result. */
    public class_5250 method_27694(UnaryOperator<class_2583> update) {
        style = update.apply(style);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        visit(this, class_2583.EMPTY, (s, text) -> out.append(text));
        return out.toString();
    }

    @Override
    public String toString() {
        return (translatable ? "translation{key='" : "literal{") + content + (translatable ? "'}" : "}")
                + (siblings.isEmpty() ? "" : "[siblings=" + siblings + "]");
    }

    /** Walks the text's runs in order, each with its effective style (its own over the parent's). */
    static void visit(class_2561 text, class_2583 parent, BiConsumer<class_2583, String> out) {
        if (!(text instanceof class_5250 t)) {
            out.accept(parent, text.getString());
            return;
        }
        class_2583 own = t.style.under(parent);
        if (!t.content.isEmpty()) out.accept(own, t.content);
        for (class_2561 sibling : t.siblings) visit(sibling, own, out);
    }
}
