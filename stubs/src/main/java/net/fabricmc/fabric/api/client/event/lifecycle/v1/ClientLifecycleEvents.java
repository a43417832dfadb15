// Stand-in for Fabric API's client lifecycle events; the host fires them.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientLifecycleEvents {
    public static final Event<ClientStarted> CLIENT_STARTED = new Event<>("ClientLifecycleEvents.CLIENT_STARTED", listeners -> client -> listeners.forEach(l -> l.onClientStarted(client)));
    public static final Event<ClientStopping> CLIENT_STOPPING = new Event<>("ClientLifecycleEvents.CLIENT_STOPPING", listeners -> client -> listeners.forEach(l -> l.onClientStopping(client)));

    public interface ClientStarted {
        void onClientStarted(Minecraft client);
    }

    public interface ClientStopping {
        void onClientStopping(Minecraft client);
    }
}
