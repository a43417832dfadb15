// Stand-in for the Fabric loader's FabricLoader: the config folder only. The system property
// "fabric.configDir" points it at a folder of the user's choosing; the default is config/ under
// the working folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.configDir", "config")).toAbsolutePath();
    }
}
