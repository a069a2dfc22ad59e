/* Stand-in for Minecraft 1.21.11's DefaultSkinHelper (class_1068): the default skin a UUID gets. */
package net.minecraft;

import java.util.UUID;

public final class class_1068 {
    /** The game's default skins: each character in the wide and the slim model. */
    private static final class_8685[] SKINS = {
        skin("slim/alex", class_7920.field_41122), skin("slim/ari", class_7920.field_41122),
        skin("slim/efe", class_7920.field_41122), skin("slim/kai", class_7920.field_41122),
        skin("slim/makena", class_7920.field_41122), skin("slim/noor", class_7920.field_41122),
        skin("slim/steve", class_7920.field_41122), skin("slim/sunny", class_7920.field_41122),
        skin("slim/zuri", class_7920.field_41122),
        skin("wide/alex", class_7920.field_41123), skin("wide/ari", class_7920.field_41123),
        skin("wide/efe", class_7920.field_41123), skin("wide/kai", class_7920.field_41123),
        skin("wide/makena", class_7920.field_41123), skin("wide/noor", class_7920.field_41123),
        skin("wide/steve", class_7920.field_41123), skin("wide/sunny", class_7920.field_41123),
        skin("wide/zuri", class_7920.field_41123)
    };

    private class_1068() {
    }

    /** The default skin for the UUID (chosen by its hash). */
    public static class_8685 method_4648(UUID uuid) {
        return SKINS[Math.floorMod(uuid.hashCode(), SKINS.length)];
    }

    private static class_8685 skin(String name, class_7920 model) {
        class_2960 texture = class_2960.method_60656("textures/entity/player/" + name + ".png");
        return new class_8685(new class_12079.class_12081(texture), null, null, model, true);
    }
}
