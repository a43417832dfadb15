// Stand-in for Fabric API's HUD element registry: an ordered list of layers that the host's Gui
// draws in order. The vanilla layers the mod names are present from the start, drawn by Gui.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.Gui;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<Map.Entry<Identifier, HudElement>> ELEMENTS = new ArrayList<>(List.of(
            Map.entry(VanillaHudElements.CROSSHAIR, (HudElement) Gui::extractCrosshair),
            Map.entry(VanillaHudElements.SUBTITLES, (HudElement) Gui::extractSubtitles)));

    public static void addLast(Identifier id, HudElement element) {
        ELEMENTS.add(Map.entry(id, element));
        System.out.println("HUD element registered: " + id + " last");
    }

    public static void attachElementAfter(Identifier anchor, Identifier id, HudElement element) {
        ELEMENTS.add(indexOf(anchor) + 1, Map.entry(id, element));
        System.out.println("HUD element registered: " + id + " after " + anchor);
    }

    public static void replaceElement(Identifier id, Function<HudElement, HudElement> replacer) {
        int index = indexOf(id);
        ELEMENTS.set(index, Map.entry(id, replacer.apply(ELEMENTS.get(index).getValue())));
        System.out.println("HUD element replaced: " + id);
    }

    /** The layers in drawing order. */
    public static List<Map.Entry<Identifier, HudElement>> elements() {
        return ELEMENTS;
    }

    private static int indexOf(Identifier id) {
        for (int i = 0; i < ELEMENTS.size(); i++)
            if (ELEMENTS.get(i).getKey().equals(id))
                return i;
        throw new IllegalArgumentException("No HUD element " + id);
    }
}
