/* Stand-in for Minecraft 1.21.11's SamplerCache (class_12136): one shared sampler per filter mode. */
package net.minecraft;

import com.mojang.blaze3d.textures.FilterMode;

import java.util.EnumMap;
import java.util.Map;

public final class class_12136 {
    private final Map<FilterMode, class_12137> samplers = new EnumMap<>(FilterMode.class);

    public class_12136() {
    }

    /** The sampler for the filter mode. */
    public class_12137 method_75294(FilterMode filter) {
        return samplers.computeIfAbsent(filter, class_12137::new);
    }
}
