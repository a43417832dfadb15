/*
 * Subscribes to screen init, screen pre-render, end of client tick and game shutdown events and
 * forwards each to the shared logic in AbstractClientEvents.
 */
package com.ixlefen.sound_visualizer.events;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.GameShuttingDownEvent;

@OnlyIn(Dist.CLIENT)
public class ClientMainEvents extends ClientEvents {
    @SubscribeEvent
    public static void OnScreenInitEvent(final ScreenEvent.Init.Post event) {
        // Wraps each GuiEventListener in a Listener and maps anything else to null.
        final List<IListener> listenersList = event.getListenersList().stream().map(listener -> listener instanceof GuiEventListener guiListener ? new Listener(guiListener) : null).collect(Collectors.toList());
        // Nulls are dropped here so the shared logic only sees wrapped widgets.
        OnScreenInit(event, event.getScreen(), listenersList.stream().filter(widget -> widget != null).collect(Collectors.toList()));
    }

    @SubscribeEvent
    public static void OnScreenRenderEvent(final ScreenEvent.Render.Pre event) {
        OnScreenRender(event.getScreen());
    }

    @SubscribeEvent
    public static void OnClientTickEvent(final ClientTickEvent.Post event) {
        OnClientTick();
    }

    @SubscribeEvent
    public static void OnGameShuttingDownEvent(final GameShuttingDownEvent event) {
        OnGameShuttingDown();
    }
}
