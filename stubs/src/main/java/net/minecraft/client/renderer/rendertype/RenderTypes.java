// Stand-in for the game's shared render types.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.client.renderer.RenderPipelines;

public final class RenderTypes {
    /**
     * Built on GUI, unlike the game's see-through pipeline.
     */
    private static final RenderType TEXT_BACKGROUND_SEE_THROUGH = new RenderType("text_background_see_through",
            RenderSetup.builder(RenderPipelines.GUI).createRenderSetup());

    public static RenderType textBackgroundSeeThrough() {
        return TEXT_BACKGROUND_SEE_THROUGH;
    }
}
