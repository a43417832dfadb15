/*
 * Starts the mod with no config file and only "quit", then checks the registrations the host
 * printed and the defaults saved at shutdown. The printed lines must match exactly, so a renamed
 * identifier, pipeline, key mapping or HUD element fails the test.
 */
package com.ixlefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartIT {
    @Test
    void startRegistersEverythingAndQuitWritesTheDefaults(@TempDir Path folder) throws Exception {
        Host host = Host.run(folder, "quit");

        // The host prints one line for each entry point call, render type, pipeline, key mapping,
        // HUD element and event listener, and contains checks for a whole line.
        assertTrue(host.lines().contains("entrypoint called: com.ixlefen.SoundVisualizerMod"), host.output);
        // The invoker mixin replaced the AssertionError body, so the render type was created.
        assertTrue(host.lines().contains("render type created: sound_visualizer (pipeline/sound_visualizer_position_color)"), host.output);
        assertTrue(host.lines().contains("render pipeline registered: pipeline/sound_visualizer_texture_position_tex_color"), host.output);
        assertTrue(host.lines().contains("key mapping registered: key.sound_visualizer.open_config_screen"), host.output);
        assertTrue(host.lines().contains("HUD element registered: sound_visualizer:directional_sound_indicator after minecraft:crosshair"), host.output);
        assertTrue(host.lines().contains("HUD element replaced: minecraft:subtitles"), host.output);
        assertTrue(host.lines().contains("event listener registered: ClientLifecycleEvents.CLIENT_STOPPING"), host.output);

        // With no file to load, the saved defaults include version "1.0", indicators visible, a
        // master radius of 100 and a music red of 205.
        var config = host.config();
        assertEquals("1.0", config.get("ConfigVersion").getAsString());
        assertEquals(1, config.get("DSIsVisible").getAsInt());
        assertEquals(100, config.get("DSIsMasterRadius").getAsInt());
        assertEquals(205, config.get("DSIsMusicColorR").getAsInt());
    }
}
