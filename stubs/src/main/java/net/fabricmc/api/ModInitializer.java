// Stand-in for the Fabric loader's ModInitializer (the loader is not served by Maven Central).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
