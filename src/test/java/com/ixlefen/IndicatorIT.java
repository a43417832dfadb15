/*
 * Runs scripted sounds in the host process and reads indicator position, strength and presence
 * from saved frames through Host's pixel helpers. Position is the average angle of the non-sky
 * pixels in the ring around the centre, with a 15 degree tolerance, and fading is the summed
 * colour difference from the sky. Tests with two runs give each its own subfolder so a written
 * config applies to one run only.
 */
package com.ixlefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Directional sound indicators: direction, fading, turning, and the sounds that make none. */
class IndicatorIT {
    /**
     * The world join and the pig registration that most scripts start with; the last test puts
     * them in the other order.
     */
    private static final String[] PIG = {"world 0 64 0 0 0", "register entity.pig.ambient Pig oinks"};

    @Test
    void aSoundMakesAnIndicatorInItsDirectionThatFadesOut(@TempDir Path folder) throws Exception {
        // Looking south (+Z): a sound east (+X) is on the left; one north is behind.
        Host host = Host.run(folder, PIG[0], PIG[1],
                "play entity.pig.ambient neutral 5 64 0", "frame left.png",
                "tick 20", "frame later.png", "tick 40", "frame gone.png", "quit");

        // A sound 5 blocks east, with the player facing south, is expected at 270 degrees, the
        // left. Strength must drop after 20 ticks and the indicator must be gone after 40 more.
        assertEquals(270, Host.indicatorAngle(host.frame("left.png")), 15);
        assertTrue(Host.indicatorStrength(host.frame("later.png")) < Host.indicatorStrength(host.frame("left.png")));
        assertTrue(Host.indicatorPixels(host.frame("gone.png")).isEmpty());
    }

    @Test
    void withDynamicRotationTheIndicatorTurnsWithThePlayerAndWithoutItKeepsItsDirection(@TempDir Path folder) throws Exception {
        // The sound 5 blocks north is behind the player, at 180 degrees. After "look 90 0", the
        // same sound is expected at 90 with dynamic rotation on, but stays at 180 with
        // DSIsDynamicRotation set to 0.
        String[] script = {PIG[0], PIG[1], "play entity.pig.ambient neutral 0 64 -5", "frame before.png",
                "look 90 0", "frame after.png", "quit"};
        Host turning = Host.run(folder.resolve("on"), script);
        assertEquals(180, Host.indicatorAngle(turning.frame("before.png")), 15);
        // Facing west, the sound north of the player is on the right.
        assertEquals(90, Host.indicatorAngle(turning.frame("after.png")), 15);

        Path off = folder.resolve("off");
        Host.writeConfig(off, "{\"DSIsDynamicRotation\": 0}");
        Host fixed = Host.run(off, script);
        assertEquals(180, Host.indicatorAngle(fixed.frame("after.png")), 15);
    }

    @Test
    void ignoredSourcesAndSoundsAndSoundsAtThePlayerMakeNothing(@TempDir Path folder) throws Exception {
        // The zombie plays in the hidden hostile source and the chest sound is itself hidden; the
        // two pig sounds play at the player's position. None may draw an indicator or print a HUD
        // subtitle, even with subtitles on.
        Host.writeConfig(folder, "{\"HidenSources\": [\"hostile\"], \"HidenSounds\": [\"minecraft:block.chest.open\"]}");
        Host host = Host.run(folder, PIG[0], PIG[1], "register block.chest.open Chest opens", "register entity.zombie.ambient Zombie groans",
                "option subtitles on",
                "play block.chest.open block 5 64 0", "play entity.zombie.ambient hostile 0 64 5",
                // The player's own sounds: at the feet and the head.
                "play entity.pig.ambient neutral 0 64.5 0", "play entity.pig.ambient neutral 0 65.3 0",
                "frame nothing.png", "quit");

        assertTrue(Host.indicatorPixels(host.frame("nothing.png")).isEmpty());
        assertFalse(host.output.contains("hud text"), host.output);
    }

    @Test
    void aSoundBeforeJoiningAWorldMakesNothing(@TempDir Path folder) throws Exception {
        // The pig sound plays before the world is joined, and the frame after joining must still
        // show no indicator.
        Host host = Host.run(folder, PIG[1], "play entity.pig.ambient neutral 5 64 0", PIG[0], "frame nothing.png", "quit");

        assertTrue(Host.indicatorPixels(host.frame("nothing.png")).isEmpty());
    }
}
