package com.ixlefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The ways into the mod from the game: the options screens and the key. */
class OptionsIT {
    /** The stand-in's plain button face. */
    private static final int BUTTON = 0xFF6F6F6F;
    /**
     * The line the host prints when the config screen opens.
     */
    private static final String CONFIG_SCREEN = "screen: SoundVisualizerConfigScreen";

    @Test
    void theOptionsScreenGetsAButtonRightOfSoundsThatOpensTheConfigScreen(@TempDir Path folder) throws Exception {
        // "Music & Sounds..." spans x 325 to 475 and y 84 to 104 in a 640 x 360 GUI.
        Host host = Host.run(folder, "world 0 64 0 0 0", "open options", "frame options.png",
                "click 489 94", "key ESCAPE", "frame back.png", "close", "open options", "frame again.png",
                "window 640 360", "frame resized.png", "quit");

        // 477 and 501 are both off the button face, so the new button lies between them, clear of
        // the sounds button that ends at 475.
        assertEquals(BUTTON, host.frame("options.png").getRGB(489, 94));
        assertNotEquals(BUTTON, host.frame("options.png").getRGB(477, 94));
        assertNotEquals(BUTTON, host.frame("options.png").getRGB(501, 94));
        assertTrue(host.lines().contains(CONFIG_SCREEN), host.output);
        // The button is removed with the options screen and added again when it comes back.
        assertEquals(BUTTON, host.frame("back.png").getRGB(489, 94));
        assertEquals(BUTTON, host.frame("again.png").getRGB(489, 94));
        // A resize lays the options screen out again, and the button with it.
        assertEquals(BUTTON, host.frame("resized.png").getRGB(489, 94));
    }

    @Test
    void theIndicatorRowIsAddedOnceToTheAccessibilityAndSoundListsAndTogglesIndicators(@TempDir Path folder) throws Exception {
        // Rows are 25 pixels apart from y 36: the game's own row, then the mod's.
        Host host = Host.run(folder, "world 0 64 0 0 0", "register entity.pig.ambient Pig oinks",
                "open sound", "frame sound.png", "close",
                "open accessibility", "frame accessibility.png", "click 175 70", "close",
                "play entity.pig.ambient neutral 5 64 0", "frame off.png", "quit");

        // y 70 lies in the second row (61 to 85) and y 95 in the third. The third must hold no
        // button, so the row was added only once.
        for (String frame : new String[] {"sound.png", "accessibility.png"}) {
            assertEquals(BUTTON, host.frame(frame).getRGB(175, 70), frame);
            assertNotEquals(BUTTON, host.frame(frame).getRGB(175, 95), frame);
        }
        // The click at 175,70 turned indicators off, and the off state is saved as 0.
        assertTrue(Host.indicatorPixels(host.frame("off.png")).isEmpty());
        assertEquals(0, host.config().get("DSIsVisible").getAsInt());
    }

    @Test
    void altAndTheKeyOpenTheConfigScreenOnlyInGameWithNoScreenOpen(@TempDir Path folder) throws Exception {
        // Without Alt, V does not open the screen.
        Host withoutAlt = Host.run(folder.resolve("plain"), "world 0 64 0 0 0", "key V", "tick", "quit");
        assertTrue(withoutAlt.lines().stream().noneMatch(CONFIG_SCREEN::equals), withoutAlt.output);

        // Alt+V is ignored while another screen is open.
        Host overOptions = Host.run(folder.resolve("options"), "world 0 64 0 0 0", "open options",
                "keydown LEFT_ALT", "key V", "tick", "quit");
        assertTrue(overOptions.lines().stream().noneMatch(CONFIG_SCREEN::equals), overOptions.output);

        Host inGame = Host.run(folder.resolve("game"), "world 0 64 0 0 0", "frame game.png", "keydown LEFT_ALT", "key V", "tick",
                "frame screen.png", "quit");
        List<String> lines = inGame.lines();
        assertTrue(lines.contains(CONFIG_SCREEN), inGame.output);
        // The hand is drawn in game but not while the config screen is open.
        assertEquals("hand drawn", lines.get(lines.indexOf("frame saved: game.png") - 1));
        assertFalse(lines.subList(lines.indexOf(CONFIG_SCREEN), lines.size()).contains("hand drawn"), inGame.output);
    }
}
