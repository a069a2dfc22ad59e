/* Stand-in for Minecraft 1.21.11's ClientPlayerInteractionManager (class_636): the local player's actions on the world; here, attacking. */
package net.minecraft;

public class class_636 {
    public class_636() {}

    /** The player attacks an entity (the mod's AttackMixin runs at its start). */
    public void method_2918(class_1657 player, class_1297 target) {
        player.method_7324(target);
    }
}
