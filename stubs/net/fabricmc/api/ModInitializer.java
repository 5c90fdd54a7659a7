// Stand-in for Fabric Loader (the host), which no registry here serves.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
