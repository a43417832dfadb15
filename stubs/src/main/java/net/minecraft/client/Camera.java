// Stand-in for the game camera: it sits at the camera entity's eyes.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private final Entity entity;

    public Camera(Entity entity) {
        this.entity = entity;
    }

    public Vec3 position() {
        Vec3 feet = entity.getPosition(1.0f);
        return new Vec3(feet.x, entity.getEyeY(), feet.z);
    }
}
