/*
 * Runs the mod in a host process on a written config file and reads back the file saved at quit.
 * Each test seeds the temporary folder with Host.writeConfig, runs a short script through
 * Host.run, and checks the parsed JSON. The values loaded at start must come back from the
 * shutdown save, so quitting is the step that writes the checked file.
 */
package com.ixlefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The config file: loaded at start, kept in range, saved at shutdown, moved on from older versions. */
class ConfigIT {
    @Test
    void loadedValuesAreKeptInRangeAndSavedBackAtShutdown(@TempDir Path folder) throws Exception {
        // Radius 350 and thickness 0 are out of range and opacity is not a number. The asserts
        // expect 350 to come back as 200, 0 as 2 and the opacity as 125, while the in-range width
        // and the path pass through unchanged.
        Host.writeConfig(folder, """
                {"DSIsMasterRadius": 350, "DSIsMasterThickness": 0, "DSIsMusicWidth": 90,
                 "DSIsMasterIconTexturePath": "dsi_icons/a.png", "DSIsMasterOpacity": "not a number",
                 "HidenSources": ["weather"], "FavoriteSounds": ["minecraft:entity.pig.ambient"]}""");
        // The script is only "quit", so nothing but loading, range keeping and the shutdown save
        // touches the values.
        var config = Host.run(folder, "quit").config();

        assertEquals(200, config.get("DSIsMasterRadius").getAsInt());
        assertEquals(2, config.get("DSIsMasterThickness").getAsInt());
        assertEquals(90, config.get("DSIsMusicWidth").getAsInt());
        assertEquals("dsi_icons/a.png", config.get("DSIsMasterIconTexturePath").getAsString());
        assertEquals(125, config.get("DSIsMasterOpacity").getAsInt());
        // Lists are compared by their JSON text, so their order and exact entries must survive the
        // round trip.
        assertEquals("[\"weather\"]", config.get("HidenSources").toString());
        assertEquals("[\"minecraft:entity.pig.ambient\"]", config.get("FavoriteSounds").toString());
        // A missing list takes its default.
        assertTrue(config.get("HidenSounds").toString().contains("minecraft:ui.button.click"));
    }

    @Test
    void anOlderConfigIsMovedToTheCurrentVersion(@TempDir Path folder) throws Exception {
        // A version "0.9" file with the old key name, both for the master source and for one
        // individually configured sound, where the per-sound key is the sound id, "___" and the
        // setting name.
        Host.writeConfig(folder, """
                {"ConfigVersion": "0.9", "SubtitlesMasterDirectionArrows": 0,
                 "IndividuallyConfiguredSounds": ["minecraft:entity.pig.ambient"],
                 "minecraft:entity.pig.ambient___SubtitlesDirectionArrows": 0}""");
        var config = Host.run(folder, "quit").config();

        // The version is raised to "1.0", the saved 0 moves to the renamed key for the master and
        // for the pig, the music source, absent from the file, gets 1, and the old key is dropped.
        assertEquals("1.0", config.get("ConfigVersion").getAsString());
        assertEquals(0, config.get("SubtitlesMasterShowDirectionArrows").getAsInt());
        assertEquals(1, config.get("SubtitlesMusicShowDirectionArrows").getAsInt());
        assertEquals(0, config.get("minecraft:entity.pig.ambient___SubtitlesShowDirectionArrows").getAsInt());
        assertFalse(config.has("SubtitlesMasterDirectionArrows"));
    }

    @Test
    void theIndicatorToggleIsRestoredFromTheSavedVisibleValue(@TempDir Path folder) throws Exception {
        // The saved DSIsVisible of 0 must hide the indicator for a pig sound 5 blocks east and
        // still be 0 when the config is saved again at quit.
        Host.writeConfig(folder, "{\"DSIsVisible\": 0}");
        Host host = Host.run(folder, "world 0 64 0 0 0", "register entity.pig.ambient Pig oinks",
                "play entity.pig.ambient neutral 5 64 0", "frame hidden.png", "quit");

        assertTrue(Host.indicatorPixels(host.frame("hidden.png")).isEmpty());
        assertEquals(0, host.config().get("DSIsVisible").getAsInt());
    }
}
