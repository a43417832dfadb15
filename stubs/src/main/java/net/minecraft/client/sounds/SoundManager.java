// Stand-in for the game's sound manager: the registered sound events, the listener at the camera
// and the listeners told of each played sound. No audio is produced.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class SoundManager {
    private final Map<Identifier, WeighedSoundEvents> events = new LinkedHashMap<>();
    private final List<SoundEventListener> listeners = new ArrayList<>();

    public SoundManager() {
        register(Identifier.withDefaultNamespace("ui.button.click"), null);
    }

    /** The host registers the sound events its script names; subtitle may be null. */
    public void register(Identifier location, String subtitle) {
        events.put(location, new WeighedSoundEvents(subtitle == null ? null : Component.literal(subtitle)));
    }

    public WeighedSoundEvents getSoundEvent(Identifier location) {
        return events.get(location);
    }

    public Collection<Identifier> getAvailableSounds() {
        return events.keySet();
    }

    public void addListener(SoundEventListener listener) {
        listeners.add(listener);
    }

    public void play(SoundInstance sound) {
        WeighedSoundEvents resolved = sound.resolve(this);
        if (resolved == null)
            return;
        for (SoundEventListener listener : List.copyOf(listeners))
            listener.onPlaySound(sound, resolved, 16.0f);
    }

    /** At the camera entity's eyes, facing where it looks. */
    public ListenerTransform getListenerTransform() {
        Entity entity = Minecraft.getInstance().getCameraEntity();
        if (entity == null)
            return new ListenerTransform(new Vec3(0, 0, 0), new Vec3(0, 0, 1), new Vec3(0, 1, 0));
        double yaw = Math.toRadians(entity.getViewYRot(1.0f));
        double pitch = Math.toRadians(entity.getViewXRot(1.0f));
        Vec3 forward = new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
        Vec3 up = new Vec3(-Math.sin(yaw) * Math.sin(pitch), Math.cos(pitch), Math.cos(yaw) * Math.sin(pitch));
        Vec3 feet = entity.getPosition(1.0f);
        return new ListenerTransform(new Vec3(feet.x, entity.getEyeY(), feet.z), forward, up);
    }
}
