/* Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint a mod's fabric.mod.json names. */
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    /** Called once by the loader stand-in before the game's main starts. */
    void onInitializeClient();
}
