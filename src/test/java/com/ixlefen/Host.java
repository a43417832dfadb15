package com.ixlefen;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Starts the built mod jar in the host launcher, in its own process, with a script of host events.
 * The working folder holds the config folder and the saved frames.
 */
final class Host {
    final Path folder;
    final String output;

    private Host(Path folder, String output) {
        this.folder = folder;
        this.output = output;
    }

    static Host run(Path folder, String... script) throws IOException, InterruptedException {
        String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .filter(entry -> !entry.endsWith("classes") && !entry.contains("sound_visualizer-"))
                .collect(Collectors.joining(File.pathSeparator));
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.awt.headless=true", "-Dfabric.configDir=" + folder.resolve("config"),
                "-cp", classPath, "host.Launcher", System.getProperty("mod.jar"))
                .directory(folder.toFile()).redirectErrorStream(true).start();
        try (OutputStream input = process.getOutputStream()) {
            input.write((String.join("\n", script) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String output;
        try (InputStream stream = process.getInputStream()) {
            output = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0)
            throw new AssertionError("host failed:\n" + output);
        return new Host(folder, output);
    }

    JsonObject config() throws IOException {
        return JsonParser.parseString(Files.readString(folder.resolve("config/sound_visualizer_config.json"))).getAsJsonObject();
    }

    List<String> lines() {
        return output.lines().toList();
    }
}
