// Stand-in for one resolved sound file of a sound event.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public record Sound(Identifier location) {
}
