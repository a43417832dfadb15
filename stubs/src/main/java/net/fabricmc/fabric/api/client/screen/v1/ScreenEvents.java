// Stand-in for Fabric API's screen events: AFTER_INIT for every screen, and per-screen
// before-render and remove events that live as long as the screen.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>("ScreenEvents.AFTER_INIT", listeners -> (client, screen, w, h) -> listeners.forEach(l -> l.afterInit(client, screen, w, h)));

    private static final Map<Screen, Event<BeforeRender>> BEFORE_RENDER = new WeakHashMap<>();
    private static final Map<Screen, Event<Remove>> REMOVE = new WeakHashMap<>();

    public static Event<BeforeRender> beforeRender(Screen screen) {
        return BEFORE_RENDER.computeIfAbsent(screen, s -> new Event<>(null, listeners -> (sc, g, x, y, t) -> listeners.forEach(l -> l.beforeRender(sc, g, x, y, t))));
    }

    public static Event<Remove> remove(Screen screen) {
        return REMOVE.computeIfAbsent(screen, s -> new Event<>(null, listeners -> sc -> listeners.forEach(l -> l.onRemove(sc))));
    }

    /** A screen that is initialised again starts with no per-screen listeners. */
    public static void clear(Screen screen) {
        BEFORE_RENDER.remove(screen);
        REMOVE.remove(screen);
    }

    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    public interface BeforeRender {
        void beforeRender(Screen screen, GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta);
    }

    public interface Remove {
        void onRemove(Screen screen);
    }
}
