/* Stand-in for Minecraft 1.21.11's HungerManager (class_1702): food level and saturation, worn down by exhaustion. */
package net.minecraft;

public final class class_1702 {
    private int food = 20;
    private float saturation = 5f;
    private float exhaustion;

    class_1702() {}

    public int method_7586() {
        return food;
    }

    public float method_7589() {
        return saturation;
    }

    /** Every 4 points of exhaustion take one point of saturation, or of food once saturation is gone. */
    void addExhaustion(float amount) {
        exhaustion += amount;
        while (exhaustion >= 4f) {
            exhaustion -= 4f;
            if (saturation > 0) saturation = Math.max(0f, saturation - 1f);
            else food = Math.max(0, food - 1);
        }
    }
}
