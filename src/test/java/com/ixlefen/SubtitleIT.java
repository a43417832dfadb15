/*
 * Plays sounds with subtitles turned on and checks the lines the host prints for drawn text.
 * frameLines cuts out the lines printed between one saved frame and the one before it, so each
 * assertion looks only at what a single frame drew. colourOf reads a line's colour so fading can
 * be seen between two frames, and a pixel check covers where the subtitle stack is placed.
 */
package com.ixlefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The subtitle overlay that replaces the game's subtitles, and subtitles in the world. */
class SubtitleIT {
    @Test
    void soundsGetTheModsSubtitlesWithArrowsThatFadeInsteadOfTheGamesOwn(@TempDir Path folder) throws Exception {
        // Sounds without a subtitle show their id when AlwaysVisible is set for their source.
        Host.writeConfig(folder, "{\"SubtitlesHostileAlwaysVisible\": 1}");
        // entity.bat.loop is registered without a subtitle, so with AlwaysVisible set for hostile
        // it shows its full id. The pig is 5 blocks east and the bat 5 west of a player facing
        // south, hence "<" and ">". The pig line's colour must change within 30 ticks.
        Host host = Host.run(folder, "world 0 64 0 0 0", "register entity.pig.ambient Pig oinks", "register entity.bat.loop",
                "option subtitles on", "play entity.pig.ambient neutral 5 64 0", "play entity.bat.loop hostile -5 64 0",
                "frame first.png", "tick 30", "frame later.png", "quit");

        List<String> first = frameLines(host, "first.png", "hud text");
        // Exactly one line quoting "Pig oinks" in the frame shows the pig's subtitle is drawn
        // once.
        assertEquals(1, first.stream().filter(line -> line.contains("\"Pig oinks\"")).count(), host.output);
        assertTrue(first.stream().anyMatch(line -> line.contains("\"minecraft:entity.bat.loop\"")), host.output);
        // The pig is on the left and the bat on the right.
        assertTrue(first.stream().anyMatch(line -> line.contains("\"<\"")), host.output);
        assertTrue(first.stream().anyMatch(line -> line.contains("\">\"")), host.output);
        assertNotEquals(colourOf(first, "Pig oinks"), colourOf(frameLines(host, "later.png", "hud text"), "Pig oinks"));
    }

    @Test
    void subtitlesAreDrawnInTheWorldAtTheSoundsPositionWhereTheSourceAsksForIt(@TempDir Path folder) throws Exception {
        // Only the neutral source has ShowInWorld set, so the pig at (4, 65, 0) gives the only
        // world text line and the chest in the block source gives none.
        Host.writeConfig(folder, "{\"SubtitlesNeutralShowInWorld\": 1}");
        Host host = Host.run(folder, "world 0 64 0 0 0", "register entity.pig.ambient Pig oinks", "register block.chest.open Chest opens",
                "option subtitles on", "play entity.pig.ambient neutral 4 65 0", "play block.chest.open block 0 64 4",
                "frame world.png", "quit");

        List<String> world = frameLines(host, "world.png", "world: text");
        assertEquals(1, world.size(), host.output);
        // The position is printed with one decimal per axis, and the colour is a # and word
        // characters.
        assertTrue(world.getFirst().matches("world: text \"Pig oinks\" #\\w+ at \\(4\\.\\d, 65\\.\\d, 0\\.\\d\\)"), world.getFirst());
    }

    @Test
    void aSoundPlayedAgainKeepsOneLineInReversedPriorityOrderAndTheStackSitsOnTheBottomEdge(@TempDir Path folder) throws Exception {
        // With SubtitlesPriorityOrder 1 and a vertical offset of 0, the pig played twice must keep
        // a single line, and the pixel at (600, 359), on the bottom row of the 360 high frame,
        // must not be sky.
        Host.writeConfig(folder, "{\"SubtitlesPriorityOrder\": 1, \"SubtitlesVerticalOffsetPercent\": 0}");
        Host host = Host.run(folder, "world 0 64 0 0 0", "register entity.pig.ambient Pig oinks", "register block.chest.open Chest opens",
                "option subtitles on", "play entity.pig.ambient neutral 5 64 0", "play block.chest.open block -5 64 0",
                "play entity.pig.ambient neutral 5 64 0", "frame again.png", "quit");

        assertEquals(1, frameLines(host, "again.png", "hud text").stream().filter(line -> line.contains("\"Pig oinks\"")).count(), host.output);
        assertNotEquals(Host.SKY, host.frame("again.png").getRGB(600, 359));
    }

    /** The lines with the prefix printed while the frame was drawn. */
    private static List<String> frameLines(Host host, String frame, String prefix) {
        // The search starts at the frame's own "frame saved:" line and walks back to the previous
        // one or to the start of the output. For lines a, "frame saved: x", b, c, "frame saved:
        // y", asking for y gives b and c before the prefix filter. If the frame was never saved,
        // end is -1 and subList throws.
        List<String> lines = host.lines();
        int end = lines.indexOf("frame saved: " + frame);
        int start = end - 1;
        while (start >= 0 && !lines.get(start).startsWith("frame saved: "))
            start--;
        return lines.subList(start + 1, end).stream().filter(line -> line.startsWith(prefix)).toList();
    }

    private static String colourOf(List<String> lines, String text) {
        // The first line quoting the text is used, and the colour is the part from '#' up to " at
        // "; with no such line orElseThrow throws NoSuchElementException.
        String line = lines.stream().filter(l -> l.contains("\"" + text + "\"")).findFirst().orElseThrow();
        return line.substring(line.indexOf('#'), line.indexOf(" at "));
    }
}
