// Stand-in for the game's entity render dispatcher: it holds the camera once a level is joined.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;

public class EntityRenderDispatcher {
    public Camera camera;
}
