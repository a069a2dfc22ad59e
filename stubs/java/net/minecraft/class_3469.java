/* Stand-in for Minecraft 1.21.11's StatHandler (class_3469): the player's statistics, handed to the stats screen; no statistic is counted here. */
package net.minecraft;

public class class_3469 {
    public class_3469() {}
}
