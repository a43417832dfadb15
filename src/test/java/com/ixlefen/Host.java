package com.ixlefen;

import java.awt.image.BufferedImage;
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

import javax.imageio.ImageIO;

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
        Files.createDirectories(folder);
        // Drops entries ending in classes and any sound_visualizer- jar, so the launcher loads the
        // mod only from mod.jar.
        String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .filter(entry -> !entry.endsWith("classes") && !entry.contains("sound_visualizer-"))
                .collect(Collectors.joining(File.pathSeparator));
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.awt.headless=true", "-Dfabric.configDir=" + folder.resolve("config"),
                "-cp", classPath, "host.Launcher", System.getProperty("mod.jar"))
                .directory(folder.toFile()).redirectErrorStream(true).start();
        // The whole script is written, then stdin is closed, so the host sees end of input after
        // the last step.
        try (OutputStream input = process.getOutputStream()) {
            input.write((String.join("\n", script) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String output;
        // Reads until the process closes its output. Errors are merged into this stream by
        // redirectErrorStream.
        try (InputStream stream = process.getInputStream()) {
            output = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
        // A timeout or a nonzero exit fails the test with all of the host's output. exitValue is
        // only read once waitFor returned true.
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

    BufferedImage frame(String name) throws IOException {
        return ImageIO.read(folder.resolve(name).toFile());
    }

    /** Writes the config file the next run starts from. */
    static void writeConfig(Path folder, String json) throws IOException {
        Files.createDirectories(folder.resolve("config"));
        Files.writeString(folder.resolve("config/sound_visualizer_config.json"), json);
    }

    /** Puts a 16 x 16 icon of one colour into the config folder's icon folder. */
    static void writeIcon(Path folder, String name, int argb) throws IOException {
        Path icons = Files.createDirectories(folder.resolve("config/sound_visualizer/dsi_icons"));
        BufferedImage icon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 16; y++)
            for (int x = 0; x < 16; x++)
                icon.setRGB(x, y, argb);
        ImageIO.write(icon, "png", icons.resolve(name).toFile());
    }

    /** The sky colour the stand-in level leaves behind the HUD. */
    static final int SKY = 0xFF6E8FBF;

    /**
     * Pixels that differ from the sky in the ring between 40 and 170 pixels from the centre,
     * where the indicators are drawn (the crosshair lies inside it).
     */
    static List<int[]> indicatorPixels(BufferedImage frame) {
        // A 640 x 360 frame gives the centre 320,180. Returned offsets are relative to it.
        int cx = frame.getWidth() / 2;
        int cy = frame.getHeight() / 2;
        var pixels = new java.util.ArrayList<int[]>();
        for (int y = 0; y < frame.getHeight(); y++)
            for (int x = 0; x < frame.getWidth(); x++) {
                double distance = Math.hypot(x - cx, y - cy);
                if (distance >= 40 && distance <= 170 && frame.getRGB(x, y) != SKY)
                    pixels.add(new int[] {x - cx, y - cy});
            }
        return pixels;
    }

    /** Screen angle of the indicator pixels' centre, in degrees: 0 up, 90 right, 180 down, 270 left. */
    static double indicatorAngle(BufferedImage frame) {
        var pixels = indicatorPixels(frame);
        // orElseThrow fails when the frame has no indicator pixels.
        double x = pixels.stream().mapToInt(p -> p[0]).average().orElseThrow();
        double y = pixels.stream().mapToInt(p -> p[1]).average().orElseThrow();
        // Screen y grows downward, so atan2(x, -y) measures clockwise from up. For example (0,-10)
        // gives 0 and (10,0) gives 90, while adding 360 and taking the remainder turns -90 into
        // 270.
        return (Math.toDegrees(Math.atan2(x, -y)) + 360) % 360;
    }

    /** How far the frame's indicator pixels are from the sky, summed over colour channels. */
    static long indicatorStrength(BufferedImage frame) {
        int cx = frame.getWidth() / 2;
        int cy = frame.getHeight() / 2;
        long sum = 0;
        for (int[] p : indicatorPixels(frame)) {
            int rgb = frame.getRGB(p[0] + cx, p[1] + cy);
            // Shifts 0, 8 and 16 take blue, green and red. Alpha is left out.
            for (int shift = 0; shift < 24; shift += 8)
                sum += Math.abs(((rgb >> shift) & 0xFF) - ((SKY >> shift) & 0xFF));
        }
        return sum;
    }
}
