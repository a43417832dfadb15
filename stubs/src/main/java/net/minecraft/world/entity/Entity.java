// Stand-in for a game entity: a position and a view direction the host sets.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class Entity {
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;

    public void moveTo(Vec3 position, float yRot, float xRot) {
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /**
     * Not interpolated here, unlike the game.
     */
    public Vec3 getPosition(float partialTick) {
        return position;
    }

    public float getViewYRot(float partialTick) {
        return yRot;
    }

    public float getViewXRot(float partialTick) {
        return xRot;
    }

    public double getEyeY() {
        return position.y + 1.62;
    }
}
