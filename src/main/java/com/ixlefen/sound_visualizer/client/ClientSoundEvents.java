/*
 * Passes each sound that starts playing to AbstractClientSoundEvents as its SoundInstance; that
 * object later reaches the ClientData factory methods as an Object.
 */
package com.ixlefen.sound_visualizer.client;

import com.ixlefen.sound_visualizer.AbstractClientSoundEvents;

import net.neoforged.neoforge.client.event.sound.PlaySoundSourceEvent;

@net.neoforged.api.distmarker.OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
public final class ClientSoundEvents extends AbstractClientSoundEvents { 
    
    @net.neoforged.bus.api.SubscribeEvent
    public static void OnPlaySoundEvent(PlaySoundSourceEvent event)
    {
        AbstractClientSoundEvents.OnPlaySound(event.getSound());
    }
}
