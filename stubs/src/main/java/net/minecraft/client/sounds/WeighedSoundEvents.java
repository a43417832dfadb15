// Stand-in for a registered sound event and its subtitle.
package net.minecraft.client.sounds;

import net.minecraft.network.chat.Component;

public record WeighedSoundEvents(Component subtitle) {
    /** Null when the event has no subtitle. */
    public Component getSubtitle() {
        return subtitle;
    }
}
