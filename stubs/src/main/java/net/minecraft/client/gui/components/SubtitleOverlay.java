// Stand-in for the game's own subtitles: the subtitles of sounds heard in the last three seconds,
// drawn in the lower right corner while subtitles are on.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEventListener;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.util.Util;

public class SubtitleOverlay implements SoundEventListener {
    private final Map<String, Long> subtitles = new LinkedHashMap<>();

    @Override
    public void onPlaySound(SoundInstance sound, WeighedSoundEvents events, float range) {
        if (events.getSubtitle() != null)
            subtitles.put(events.getSubtitle().getString(), Util.getMillis());
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        Minecraft minecraft = Minecraft.getInstance();
        // Each subtitle stays a fixed 3000 ms here, while the game scales that time by its
        // notification time option and also shows which way the sound came from.
        subtitles.values().removeIf(time -> Util.getMillis() - time > 3000);
        if (!minecraft.options.showSubtitles().get())
            return;
        int y = graphics.guiHeight() - 35;
        for (String text : subtitles.keySet()) {
            int width = minecraft.font.width(text);
            graphics.fill(graphics.guiWidth() - width - 6, y - 1, graphics.guiWidth() - 2, y + 9, 0xCC000000);
            graphics.text(minecraft.font, text, graphics.guiWidth() - width - 4, y, -1, false);
            y -= 10;
        }
    }
}
