/*
 * Static NeoForge render hooks that forward to ClientRenderEvents with plain strings and the
 * current screen. The frame hook runs the render calls that ModRender has queued.
 */
package com.ixlefen.sound_visualizer.client;

import com.ixlefen.sound_visualizer.ModRender;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@net.neoforged.api.distmarker.OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
public class ClientMainRenderEvents extends ClientRenderEvents {

    @net.neoforged.bus.api.SubscribeEvent
    public static void OnGuiLayerPreRenderEvent(RenderGuiLayerEvent.Pre event)
    {
        // The name of the layer being drawn and the names of the vanilla crosshair and subtitle
        // layers are passed as strings. The shared code compares them and can cancel the layer
        // through InstanceCancelEvent.
        ClientRenderEvents.OnGuiLayerPreRender(
                event,
                Minecraft.getInstance().screen,
                event.getName().toString(),
                VanillaGuiLayers.CROSSHAIR.toString(),
                VanillaGuiLayers.SUBTITLE_OVERLAY.toString());
    }
    
    @net.neoforged.bus.api.SubscribeEvent
    public static void OnHandRenderEvent(RenderHandEvent event)
    {
        ClientRenderEvents.OnHandRender(event, Minecraft.getInstance().screen);
    }
    
    @net.neoforged.bus.api.SubscribeEvent
    public static void OnLevelRenderEvent(RenderLevelStageEvent.AfterWeather event)
    {
        // Only the after-weather stage is subscribed, so the same stage name fills both string
        // parameters.
        ClientRenderEvents.OnLevelRender(
                event, 
                Minecraft.getInstance().screen,
                event.getPoseStack(),
                "AFTER_WEATHER",
                "AFTER_WEATHER");
    }
    
    @net.neoforged.bus.api.SubscribeEvent
    public static void OnRenderFrameEvent(RenderFrameEvent.Pre event)
    {
        // Runs every call queued through ModRender.RecordCall, such as indicator texture
        // registration and release, before any part of the frame is drawn.
        ModRender.ProcessAllCalls();
    }
}
