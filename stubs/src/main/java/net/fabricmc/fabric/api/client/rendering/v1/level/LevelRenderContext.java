// Stand-in for Fabric API's level render context: the pose stack of the level render.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

public interface LevelRenderContext {
    PoseStack poseStack();
}
