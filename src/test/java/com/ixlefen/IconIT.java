/*
 * Checks that an icon placed in the config folder's icon folder before start is drawn in the
 * indicator of a neutral sound whose source names that icon's path.
 */
package com.ixlefen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Custom indicator icons from the config folder. */
class IconIT {
    @Test
    void anIconInTheIconsFolderIsLoadedAtStartAndDrawnInTheIndicator(@TempDir Path folder) throws Exception {
        Host.writeIcon(folder, "red_square.png", 0xFFFF0000);
        Host.writeConfig(folder, "{\"DSIsNeutralIconTexturePath\": \"dsi_icons/red_square.png\"}");

        Host host = Host.run(folder, "world 0 64 0 0 0", "register entity.pig.ambient Pig oinks",
                "play entity.pig.ambient neutral 0 64 5", "frame icon.png", "quit");

        BufferedImage frame = host.frame("icon.png");
        // indicatorPixels gives offsets from the centre, so adding 320 and 180 returns to frame
        // coordinates; a pixel counts as red when its red channel is more than twice both green
        // and blue, and more than 50 such pixels are required.
        long red = Host.indicatorPixels(frame).stream().map(p -> frame.getRGB(p[0] + 320, p[1] + 180))
                .filter(rgb -> ((rgb >> 16) & 0xFF) > 2 * ((rgb >> 8) & 0xFF) && ((rgb >> 16) & 0xFF) > 2 * (rgb & 0xFF)).count();
        assertTrue(red > 50, "red pixels: " + red);
    }
}
