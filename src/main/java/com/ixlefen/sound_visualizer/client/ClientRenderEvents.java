/*
 * Cancels an event for the shared render code; an event that does not implement ICancellableEvent
 * is left untouched.
 */
package com.ixlefen.sound_visualizer.client;

import com.ixlefen.sound_visualizer.AbstractClientRenderEvents;

@net.neoforged.api.distmarker.OnlyIn(net.neoforged.api.distmarker.Dist.CLIENT)
public class ClientRenderEvents extends AbstractClientRenderEvents {
    @Override
    protected void InstanceCancelEvent(Object event) 
    {
        if(event instanceof net.neoforged.bus.api.ICancellableEvent e)
            e.setCanceled(true);
    }
}
