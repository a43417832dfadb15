/*
 * Supplies event cancelling for the shared render logic.
 */
package com.ixlefen.sound_visualizer.events;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.ICancellableEvent;

@OnlyIn(Dist.CLIENT)
public class ClientRenderEvents extends AbstractClientRenderEvents {
    @Override
    protected void InstanceCancelEvent(Object event) {
        // Events that cannot be cancelled are left unchanged.
        if (event instanceof ICancellableEvent identifiedEvent)
            identifiedEvent.setCanceled(true);
    }
}
