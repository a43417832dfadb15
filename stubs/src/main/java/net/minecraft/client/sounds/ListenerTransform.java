// Stand-in for the sound listener's position and axes.
package net.minecraft.client.sounds;

import net.minecraft.world.phys.Vec3;

public record ListenerTransform(Vec3 position, Vec3 forward, Vec3 up) {
    public Vec3 right() {
        return new Vec3(forward.y * up.z - forward.z * up.y, forward.z * up.x - forward.x * up.z, forward.x * up.y - forward.y * up.x);
    }
}
