/* Stand-in for Minecraft 1.21.11's SoundEvents (class_3417): the sounds the mod plays. */
package net.minecraft;

public class class_3417 {
    /** ui.button.click (a registry entry). */
    public static final class_6880<class_3414> field_15015 = entry("minecraft:ui.button.click");
    /** block.note_block.pling (a registry entry). */
    public static final class_6880<class_3414> field_14622 = entry("minecraft:block.note_block.pling");
    /** entity.arrow.hit_player, the hit "ding". */
    public static final class_3414 field_15224 = new class_3414("minecraft:entity.arrow.hit_player");

    private static class_6880<class_3414> entry(String id) {
        return new class_6880.class_6883<>(id, new class_3414(id));
    }
}
