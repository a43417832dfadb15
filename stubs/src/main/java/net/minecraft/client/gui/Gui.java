// Stand-in for the game's HUD: the vanilla layers the mod places itself around, and the HUD pass
// that draws every registered layer in order unless the GUI is hidden, and reports the texts drawn.
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.SubtitleOverlay;

public class Gui {
    public static final SubtitleOverlay SUBTITLE_OVERLAY = new SubtitleOverlay();

    public static void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker tracker) {
        if (Minecraft.getInstance().options.hideGui)
            return;
        HudElementRegistry.elements().forEach(element -> element.getValue().extractRenderState(graphics, tracker));
        graphics.texts().forEach(text -> System.out.println("hud text: " + text));
    }

    /** A small white cross in the middle of the screen. */
    public static void extractCrosshair(GuiGraphicsExtractor graphics, DeltaTracker tracker) {
        int x = graphics.guiWidth() / 2;
        int y = graphics.guiHeight() / 2;
        graphics.fill(x - 4, y, x + 5, y + 1, 0xFFFFFFFF);
        graphics.fill(x, y - 4, x + 1, y + 5, 0xFFFFFFFF);
    }

    public static void extractSubtitles(GuiGraphicsExtractor graphics, DeltaTracker tracker) {
        SUBTITLE_OVERLAY.extractRenderState(graphics);
    }
}
