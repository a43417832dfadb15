/*
 * Subscribes to GUI layer, hand, level and frame render events and forwards them to the shared
 * render logic.
 */
package com.ixlefen.sound_visualizer.events;

import com.ixlefen.sound_visualizer.ModRender;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@OnlyIn(Dist.CLIENT)
public class ClientMainRenderEvents extends ClientRenderEvents {
    @SubscribeEvent
    public static void OnGuiLayerPreRenderEvent(final RenderGuiLayerEvent.Pre event) {
        // The layer id is compared as text against the subtitles layer name.
        OnGuiLayerPreRender(event, event.getName().toString());
    }

    @SubscribeEvent
    public static void OnHandRenderEvent(final RenderHandEvent event) {
        OnHandRender(event);
    }

    @SubscribeEvent
    public static void OnLevelRenderEvent(final RenderLevelStageEvent.AfterWeather event) {
        // Draws world-space subtitles after the weather stage, using the event's pose stack.
        OnLevelRender(event.getPoseStack());
    }

    @SubscribeEvent
    public static void OnRenderFrameEvent(final RenderFrameEvent.Pre event) {
        // Runs ModRender.ProcessAllCalls at the start of every frame.
        ModRender.ProcessAllCalls();
    }
}
