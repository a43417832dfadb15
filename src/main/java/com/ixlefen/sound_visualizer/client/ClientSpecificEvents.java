/*
 * Builds the client singletons once the sound engine has loaded, wiring the NeoForge
 * implementations into the shared abstract classes.
 */
package com.ixlefen.sound_visualizer.client;

import com.ixlefen.sound_visualizer.AbstractClientData;
import com.ixlefen.sound_visualizer.AbstractClientEvents;
import com.ixlefen.sound_visualizer.AbstractClientRenderEvents;
import com.ixlefen.sound_visualizer.screen.SoundVisualizerConfigScreen;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.sound.SoundEngineLoadEvent;

@net.neoforged.api.distmarker.OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
public class ClientSpecificEvents extends ClientEvents {
    
    @net.neoforged.bus.api.SubscribeEvent
    protected static void OnSoundEngineLoadEvent(SoundEngineLoadEvent event)
    {
        // The setup is queued onto the Minecraft client thread through execute instead of running
        // inside the event handler.
        Minecraft.getInstance().execute(() -> {
                    
            // The data, event and render instances are set first, so they already exist when
            // OnSoundEngineLoad receives the sound manager.
            AbstractClientData.SetupInstance(new ClientData(), new SoundVisualizerConfigScreen());
            AbstractClientEvents.SetupInstance(new ClientEvents());
            AbstractClientRenderEvents.SetupInstance(new ClientRenderEvents());
            AbstractClientEvents.OnSoundEngineLoad(event.getEngine().soundManager);
        });
    }
}
