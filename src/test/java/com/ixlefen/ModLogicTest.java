/*
 * Runs in the test process itself, without the host: ModLogic is installed as the shared instance
 * once, then AbstractModLogic's static version comparisons and texture path filter are called
 * directly.
 */
package com.ixlefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, run through ModLogic on the stand-in game (version 1.21.11). */
class ModLogicTest {
    @BeforeAll
    static void setUp() {
        // The static helpers go through the installed instance, so it is set once before any test
        // runs.
        AbstractModLogic.SetupInstance(new ModLogic());
    }

    @Test
    void gameVersionsCompareByTheirNumbersNotTheirText() {
        // Against the game version 1.21.11, "1.21.9" is earlier because 11 > 9 as numbers, though
        // as text "1.21.11" sorts before "1.21.9".
        assertTrue(AbstractModLogic.IsGameVersionLaterOrEqual("1.21.9"));
        assertTrue(AbstractModLogic.IsGameVersionLater("1.21.9"));
        assertFalse(AbstractModLogic.IsGameVersionEarlierOrEqual("1.21.8"));
        assertTrue(AbstractModLogic.IsGameVersionEarlier("1.22"));
        assertTrue(AbstractModLogic.IsGameVersionEarlierOrEqual("1.21.11"));
        // A missing part counts as 0 and a part that is not a number is skipped.
        assertEquals(AbstractModLogic.GetGameVersionID("1.21"), AbstractModLogic.GetGameVersionID("1.21.0"));
        // "1.21" equals "1.21.0", and "1.x.5" equals "1.5" because the "x" part is skipped.
        assertEquals(AbstractModLogic.GetModVersionID("1.5"), AbstractModLogic.GetModVersionID("1.x.5"));
        // No version given: neither earlier nor later.
        assertFalse(AbstractModLogic.IsGameVersionEarlier(""));
        assertFalse(AbstractModLogic.IsGameVersionLaterOrEqual(null));
    }

    @Test
    void onlyLowerCasePngAndJpegPathsAreTextures() {
        var icons = AbstractModLogic.GetModConfigDirectoryPath().resolve("dsi_icons");
        // These cases show which names pass: lower-case letters, digits, underscore and hyphen
        // with a .png or .jpeg ending pass, while an upper-case name or ending, a space or a .gif
        // ending fail.
        assertTrue(AbstractModLogic.FilterTexturePath(icons.resolve("star_2-b.png")));
        assertTrue(AbstractModLogic.FilterTexturePath(icons.resolve("photo.jpeg")));
        assertFalse(AbstractModLogic.FilterTexturePath(icons.resolve("Star.png")));
        assertFalse(AbstractModLogic.FilterTexturePath(icons.resolve("star.PNG")));
        assertFalse(AbstractModLogic.FilterTexturePath(icons.resolve("my star.png")));
        assertFalse(AbstractModLogic.FilterTexturePath(icons.resolve("star.gif")));
    }
}
