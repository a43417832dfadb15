/*
 * Uses the config screen through scripted clicks, keys, drags and scrolls in the host process,
 * then checks the saved config or pixels of saved frames. open builds each script from a shared
 * prefix that joins a world, registers two sounds and opens the screen with Left Alt and V; run
 * appends "quit", runs the host and returns the saved config. Because the screen lays itself out
 * as it draws, most steps are followed by a frame. Each run gets its own folder, so no run starts
 * from another's saved config.
 */
package com.ixlefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The config screen, used as a player would in a 640 x 360 GUI. The bottom panel holds the
 * settings (Radius at x 5 to 160, y 264 to 284; the colour tools at y 320), Cancel at (67, 345),
 * the source arrows at (142, 345) and (498, 345), Done at (573, 345); the side lists open from
 * (12, 12), (12, 35) and (627, 12). The screen lays out and reads the modifier keys as it draws,
 * so the scripts draw a frame between steps, as the game draws every frame.
 */
class ConfigScreenIT {
    /**
     * Left Alt is still held through the tick after V and released only afterwards; the final
     * frame lays the newly opened screen out before the first test step.
     */
    private static List<String> open(String... steps) {
        List<String> script = new ArrayList<>(List.of("world 0 64 0 0 0", "register entity.pig.ambient Pig oinks",
                "register entity.cow.ambient Cow moos", "keydown LEFT_ALT", "key V", "tick", "keyup LEFT_ALT", "frame open.png"));
        for (String step : steps) {
            script.add(step);
            // A frame follows every step except typing, button releases and key releases. For
            // example open("click 1 1", "type a") adds "click 1 1", "frame step.png", "type a".
            if (!step.startsWith("type") && !step.startsWith("release") && !step.startsWith("keyup"))
                script.add("frame step.png");
        }
        return script;
    }

    /**
     * The list passed in is changed by adding "quit", so a script list should be run once.
     */
    private static JsonObject run(Path folder, List<String> script) throws Exception {
        script.add("quit");
        return Host.run(folder, script.toArray(String[]::new)).config();
    }

    @Test
    void tabsAndSourcesSwitchWhatTheSettingsChange(@TempDir Path folder) throws Exception {
        // The click at (400, 250) shows the subtitles tab for the saved frame and (250, 250) goes
        // back. D moves from master to music, where W over the radius slider gives 200; the right
        // source arrow then moves to record, where a click at x 82 gives 99, about (82 - 5) / 155
        // of the 0 to 200 slider. Master keeps its default 100.
        var script = open("click 400 250", "frame subtitles.png", "click 250 250",
                "key D", "mouse 82 274", "key W", "click 498 345", "click 82 274", "release 82 274", "click 573 345");
        var config = run(folder, script);

        BufferedImage subtitles = ImageIO.read(folder.resolve("subtitles.png").toFile());
        assertEquals(0xFFFFFFFF, subtitles.getRGB(400, 259));
        assertEquals(Host.SKY, subtitles.getRGB(239, 259));
        assertEquals(100, config.get("DSIsMasterRadius").getAsInt());
        assertEquals(200, config.get("DSIsMusicRadius").getAsInt());
        assertEquals(99, config.get("DSIsRecordRadius").getAsInt());
    }

    @Test
    void slidersButtonsAndEditBoxesChangeTheirSettingsWithinRange(@TempDir Path folder) throws Exception {
        // The drag past the slider's right end at x 160 stops at the maximum 200. In the text
        // boxes, backspace drops the typed x, HOME and RIGHT put the cursor after H and DELETE
        // removes the e, giving "Hllo World"; 50 typed digits are cut to 40; Ctrl+A then backspace
        // empties the suffix. The scroll moves the list, so the later boxes are found at y 215 and
        // 238.
        var script = open("click 119 274", "drag 140 274", "drag 200 274", "release 200 274",
                "click 12 12", "click 80 121", "release 80 121",
                "click 400 250", "click 12 35",
                "click 75 236", "type Hello Worldx", "key BACKSPACE", "key HOME", "key RIGHT", "key DELETE", "key ENTER",
                "scroll 80 98 -5",
                "click 75 215", "type " + "1234567890".repeat(5), "key ENTER",
                "click 75 238", "type zzz", "keydown LEFT_CONTROL", "key A", "keyup LEFT_CONTROL", "key BACKSPACE", "key ENTER",
                "click 573 345");
        var config = run(folder, script);

        assertEquals(200, config.get("DSIsMasterRadius").getAsInt());
        assertEquals(0, config.get("DSIsDynamicRotation").getAsInt());
        assertEquals("Hllo World", config.get("SubtitlesMasterTextReplace").getAsString());
        assertEquals("1234567890".repeat(4), config.get("SubtitlesMasterPrefix").getAsString());
        assertEquals("", config.get("SubtitlesMasterSuffix").getAsString());
    }

    @Test
    void deletingWithShiftHeldShortensTheTextWithoutASelection(@TempDir Path folder) throws Exception {
        // With Shift held, backspace removes one character from "abc" instead of extending a
        // selection.
        var script = open("click 400 250", "click 12 35", "click 75 236", "type abc",
                "keydown LEFT_SHIFT", "key BACKSPACE", "keyup LEFT_SHIFT", "key ENTER", "click 573 345");
        var config = run(folder, script);

        assertEquals("ab", config.get("SubtitlesMasterTextReplace").getAsString());
    }

    @Test
    void copiedSettingsArePastedIntoOtherSources(@TempDir Path folder) throws Exception {
        // The click at x 119 sets the master radius to 150 and the colour tool click sets the
        // master red to 98. C copies the radius, so music gets 150 but keeps its red of 205. After
        // A, copy-all takes master's settings, two arrow clicks reach record, and paste-all gives
        // it radius 150 while its red stays 255, since colours are not carried.
        var script = open("click 119 274", "release 119 274", "click 180 320", "release 180 320",
                // C and V copy and paste the setting under the mouse, into the next source (D).
                "mouse 82 274", "key C", "key D", "mouse 82 274", "key V",
                // The copy-all and paste-all buttons carry every setting but the colours.
                "key A", "click 547 320", "click 498 345", "click 498 345", "click 597 320", "click 573 345");
        var config = run(folder, script);

        assertEquals(150, config.get("DSIsMusicRadius").getAsInt());
        assertEquals(205, config.get("DSIsMusicColorR").getAsInt());
        assertEquals(150, config.get("DSIsRecordRadius").getAsInt());
        assertEquals(255, config.get("DSIsRecordColorR").getAsInt());
        assertEquals(98, config.get("DSIsMasterColorR").getAsInt());
    }

    @Test
    void theSoundsListMarksFavouriteIgnoredAndIndividuallyConfiguredSounds(@TempDir Path folder) throws Exception {
        // Rows are 12 pixels high from y 30; the star is at the row's left end.
        var script = open("click 627 12", "click 490 42", "click 560 54", "click 522 320",
                "click 560 36", "click 119 274", "release 119 274",
                "click 530 15", "type cow", "key ENTER", "click 560 36", "mouse 560 36", "key F", "click 573 345");
        var config = run(folder, script);

        assertEquals("[\"minecraft:entity.pig.ambient\",\"minecraft:entity.cow.ambient\"]", config.get("FavoriteSounds").toString());
        assertTrue(config.get("HidenSounds").toString().contains("minecraft:entity.cow.ambient"));
        assertEquals("[\"minecraft:entity.pig.ambient\"]", config.get("IndividuallyConfiguredSounds").toString());
        assertEquals(150, config.get("minecraft:entity.pig.ambient___DSIsRadius").getAsInt());
        assertEquals(100, config.get("DSIsMasterRadius").getAsInt());
    }

    @Test
    void theTextureWindowListsTheIconsFolderAndPicksAnIcon(@TempDir Path folder) throws Exception {
        // Icons go to config/sound_visualizer/dsi_icons, and the chosen one is saved relative to
        // that folder as "dsi_icons/blue.png". Ctrl with the scroll at (80, 100) opens the texture
        // window, where the asserts expect red drawn at y 110 above blue at y 200.
        Host.writeIcon(folder, "red.png", 0xFFFF0000);
        Host.writeIcon(folder, "blue.png", 0xFF0000FF);
        var script = open("click 12 35", "keydown LEFT_CONTROL", "scroll 80 100 -50", "keyup LEFT_CONTROL",
                "frame window.png", "click 75 200", "click 573 345");
        var config = run(folder, script);

        BufferedImage window = ImageIO.read(folder.resolve("window.png").toFile());
        assertEquals(0xFFFF0000, window.getRGB(75, 110));
        assertEquals(0xFF0000FF, window.getRGB(75, 200));
        assertEquals("dsi_icons/blue.png", config.get("DSIsMasterIconTexturePath").getAsString());
    }

    @Test
    void thePreviewIndicatorShowsAChangedColourAtOnce(@TempDir Path folder) throws Exception {
        // S with the mouse over the colour tool at (180, 320) must lower the red channel (bits 16
        // to 23) of the preview pixel at (320, 64) by more than 50 in the very next frame.
        var script = open("frame before.png", "mouse 180 320", "key S", "frame after.png");
        run(folder, script);

        int before = ImageIO.read(folder.resolve("before.png").toFile()).getRGB(320, 64);
        int after = ImageIO.read(folder.resolve("after.png").toFile()).getRGB(320, 64);
        assertTrue(((after >> 16) & 0xFF) < ((before >> 16) & 0xFF) - 50, Integer.toHexString(before) + " " + Integer.toHexString(after));
    }

    @Test
    void doneAppliesAndSavesTheSettingsAndCancelRevertsThem(@TempDir Path folder) throws Exception {
        // Changes made and then cancelled must leave a saved config equal to that of a run that
        // only quits, so both use separate subfolders that start empty.
        var cancelled = run(folder.resolve("cancel"), open("click 119 274", "release 119 274", "click 627 12", "click 490 42",
                "click 560 54", "click 522 320", "click 67 345"));
        assertEquals(Host.run(folder.resolve("untouched"), "quit").config(), cancelled);

        // With the radius at its minimum the indicator sits at the crosshair instead of the ring.
        var done = open("mouse 82 274", "key S", "click 573 345", "play entity.pig.ambient master 0 65 5", "frame after.png");
        Host host = Host.run(folder.resolve("done"), done.toArray(String[]::new));
        assertEquals(0, host.config().get("DSIsMasterRadius").getAsInt());
        BufferedImage after = host.frame("after.png");
        assertTrue(Host.indicatorPixels(after).isEmpty());
        assertTrue(after.getRGB(320, 170) != Host.SKY);
    }
}
