// Stand-in for Fabric API's level render events; the level render fires END_MAIN.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;

public final class LevelRenderEvents {
    public static final Event<EndMain> END_MAIN = new Event<>("LevelRenderEvents.END_MAIN", listeners -> context -> listeners.forEach(l -> l.endMain(context)));

    public interface EndMain {
        void endMain(LevelRenderContext context);
    }
}
