/*
 * Static NeoForge handlers for screen init, screen render, client tick and game shutdown. Each one
 * forwards to a static AbstractClientEvents entry point, with Minecraft objects passed as plain
 * values.
 */
package com.ixlefen.sound_visualizer.client;

import com.ixlefen.sound_visualizer.AbstractClientEvents;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.GameShuttingDownEvent;

@net.neoforged.api.distmarker.OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
public class ClientMainEvents extends ClientEvents { 

    @net.neoforged.bus.api.SubscribeEvent
    public static void OnScreenInitEvent(ScreenEvent.Init.Post event)
    {
        // The event itself is passed along so that the shared code can later hand it back to
        // InstanceAddConfigScreenButton.
        AbstractClientEvents.OnScreenInit(
            event, 
            event.getScreen(), 
            event.getListenersList().stream().map(o -> {
                // Entries that are not GuiEventListener become null here and are removed by the
                // filter that follows.
                if(o instanceof GuiEventListener listener)
                    return new ClientEvents.Listener(listener);
                return null;
            }).collect(java.util.stream.Collectors.toList()).stream().filter(w -> w != null).collect(java.util.stream.Collectors.toList()));
    }
    
    
    /**
     * Despite the method name, this runs after every render of a screen, not on a game tick.
     */
    @net.neoforged.bus.api.SubscribeEvent
    public static void OnScreenTickEvent(ScreenEvent.Render.Post event)
    {
        AbstractClientEvents.OnScreenTick(event.getScreen());
    }
    
    
    @net.neoforged.bus.api.SubscribeEvent
    public static void OnClientTickEvent(ClientTickEvent.Post event)
    {
        AbstractClientEvents.OnClientTick();
    }
    
    
    @net.neoforged.bus.api.SubscribeEvent
    public static void OnGameShuttingDownEvent(GameShuttingDownEvent event)
    {
        AbstractClientEvents.OnGameShuttingDown();
    }
}
