// Stand-in for Fabric Loader (not served by any registry here): written from the mod's calls.
package net.fabricmc.api;

/** The "client" entrypoint named in fabric.mod.json. */
public interface ClientModInitializer {
    void onInitializeClient();
}
