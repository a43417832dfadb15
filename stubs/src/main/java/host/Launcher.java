// The host's start, standing in for the Fabric loader: it reads the mod jar's fabric.mod.json,
// applies the mixin configurations it names with the real Mixin library, loads the stand-in game
// and the mod through a transforming class loader, and hands over to the client, which calls the
// client entrypoints and then runs a script of host events from a file or standard input.
//
// Usage: java -cp <stubs jar and its libraries> host.Launcher <mod jar> [script file]
// The system property fabric.configDir chooses the config folder (default: config/).
package host;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: host.Launcher <mod jar> [script file]");
            System.exit(2);
        }
        Path modJar = Path.of(args[0]).toAbsolutePath();
        JsonObject modJson;
        try (ZipFile zip = new ZipFile(modJar.toFile());
             Reader reader = new InputStreamReader(zip.getInputStream(zip.getEntry("fabric.mod.json")), StandardCharsets.UTF_8)) {
            modJson = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String modId = modJson.get("id").getAsString();
        System.out.println("mod loaded: " + modId + " " + modJson.get("version").getAsString() + " from " + modJar.getFileName());

        URL stubs = Launcher.class.getProtectionDomain().getCodeSource().getLocation();
        GameClassLoader loader = new GameClassLoader(new URL[] {modJar.toUri().toURL(), stubs}, Launcher.class.getClassLoader());
        HostMixinService.loader = loader;
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        // Only plain string entries work here, while Fabric also accepts objects that name a
        // config and an environment.
        for (var config : modJson.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
            System.out.println("mixin configuration added: " + config.getAsString());
        }
        // Mixins are selected and applied only from the DEFAULT phase on, as the Fabric loader does.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        loader.transformer = HostMixinService.transformerFactory.createTransformer();

        List<String> entrypoints = new ArrayList<>();
        // Only client entrypoints given as class names are run, while Fabric also runs main
        // entrypoints first and accepts objects and member references.
        modJson.getAsJsonObject("entrypoints").getAsJsonArray("client").forEach(entry -> entrypoints.add(entry.getAsString()));
        Reader script = args.length > 1 && !args[1].equals("-")
                ? Files.newBufferedReader(Path.of(args[1]))
                : new InputStreamReader(System.in, StandardCharsets.UTF_8);
        Thread.currentThread().setContextClassLoader(loader);
        Class<?> client = Class.forName("host.client.ScriptClient", true, loader);
        client.getMethod("run", String.class, List.class, Reader.class).invoke(null, modId, entrypoints, script);
    }
}
