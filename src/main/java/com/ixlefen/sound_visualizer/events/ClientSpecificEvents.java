/*
 * Client-only subclass of ClientEvents that adds nothing of its own.
 */
package com.ixlefen.sound_visualizer.events;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientSpecificEvents extends ClientEvents {

}
