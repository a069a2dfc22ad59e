/*
 * Stand-in for Fabric Loader's FabricLoader: the mods found on the class path (one per
 * fabric.mod.json), their entrypoints, and whether this is a development run.
 */
package net.fabricmc.loader.api;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.get();
    }

    boolean isModLoaded(String id);

    boolean isDevelopmentEnvironment();

    Optional<ModContainer> getModContainer(String id);

    /** Every loaded mod (Mod Menu's list reads it). */
    Collection<ModContainer> getAllMods();

    /** One instance per class named under {@code name} in the mods' entrypoints, in mod order. */
    <T> List<T> getEntrypoints(String name, Class<T> type);

    /** As getEntrypoints, each paired with the mod that declared it (Mod Menu's list reads it). */
    <T> List<EntrypointContainer<T>> getEntrypointContainers(String name, Class<T> type);
}
