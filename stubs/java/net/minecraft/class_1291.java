/* Stand-in for Minecraft 1.21.11's StatusEffect (class_1291): a potion effect kind with its English name, plus the console's lookup by id. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class class_1291 {
    private static final Map<String, class_6880<class_1291>> BY_ID = new LinkedHashMap<>();

    static {
        String[][] all = {
            { "speed", "Speed" }, { "slowness", "Slowness" }, { "haste", "Haste" },
            { "mining_fatigue", "Mining Fatigue" }, { "strength", "Strength" },
            { "instant_health", "Instant Health" }, { "instant_damage", "Instant Damage" },
            { "jump_boost", "Jump Boost" }, { "nausea", "Nausea" }, { "regeneration", "Regeneration" },
            { "resistance", "Resistance" }, { "fire_resistance", "Fire Resistance" },
            { "water_breathing", "Water Breathing" }, { "invisibility", "Invisibility" },
            { "blindness", "Blindness" }, { "night_vision", "Night Vision" }, { "hunger", "Hunger" },
            { "weakness", "Weakness" }, { "poison", "Poison" }, { "wither", "Wither" },
            { "health_boost", "Health Boost" }, { "absorption", "Absorption" }, { "saturation", "Saturation" },
            { "glowing", "Glowing" }, { "levitation", "Levitation" }, { "luck", "Luck" },
            { "unluck", "Bad Luck" }, { "slow_falling", "Slow Falling" }, { "conduit_power", "Conduit Power" },
            { "dolphins_grace", "Dolphin's Grace" }, { "bad_omen", "Bad Omen" },
            { "hero_of_the_village", "Hero of the Village" }, { "darkness", "Darkness" },
        };
        for (String[] e : all) BY_ID.put(e[0], new class_6880.class_6883<>("minecraft:" + e[0], new class_1291(e[1])));
    }

    private final String name;

    private class_1291(String name) {
        this.name = name;
    }

    /** The effect's English name. */
    public class_2561 method_5560() {
        return class_2561.method_43470(name);
    }

    /**
     * Console lookup: the registered effect with this id ("speed" or "minecraft:speed", any
     * case), or null when there is none.
     */
    public static class_6880<class_1291> byId(String id) {
        String key = id.toLowerCase(Locale.ROOT);
        if (key.startsWith("minecraft:")) key = key.substring("minecraft:".length());
        return BY_ID.get(key);
    }
}
