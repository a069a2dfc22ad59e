/* Stand-in for Minecraft 1.21.11's SkinTextures (class_8685): a player's body, cape and elytra textures, arm model and secure flag. */
package net.minecraft;

public record class_8685(class_12079.class_12081 comp_1626, class_12079.class_12081 comp_1627,
        class_12079.class_12081 comp_1628, class_7920 comp_1629, boolean comp_1630) {
}
