/* Stand-in for Fabric Loader's Mixin global property service: Mixin's global properties kept in a map. */
package net.fabricmc.loader.impl.mixin;

import java.util.HashMap;
import java.util.Map;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public final class MapPropertyService implements IGlobalPropertyService {
    private static final Map<String, Object> VALUES = new HashMap<>();

    /** A property name. */
    private record Key(String name) implements IPropertyKey {
        @Override
        public String toString() {
            return name;
        }
    }

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        synchronized (VALUES) {
            return (T) VALUES.get(key.toString());
        }
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        synchronized (VALUES) {
            VALUES.put(key.toString(), value);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        synchronized (VALUES) {
            Object v = VALUES.get(key.toString());
            return v != null ? (T) v : defaultValue;
        }
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        synchronized (VALUES) {
            Object v = VALUES.get(key.toString());
            return v != null ? v.toString() : defaultValue;
        }
    }
}
